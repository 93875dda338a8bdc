package app.gamedeck.animation;

import android.view.View;

/**
 * A view change posted to the view itself. Kind 1 fades the view out and removes it from the
 * layout; kind 2 shows it, fading in while sliding up, and moves the focus into it; kind 3 shows it
 * with a plain fade-in.
 */
public final class PostedViewAction implements Runnable {
    public final View view;
    public final int kind;

    public PostedViewAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        final View target = this.view;
        switch (kind) {
            case 1:
                target.animate().alpha(0f).setDuration(300L).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        target.setVisibility(View.GONE);
                    }
                }).start();
                break;
            case 2:
                target.setAlpha(0f);
                target.setTranslationY(target.getResources().getDisplayMetrics().density * 24f);
                target.setVisibility(View.VISIBLE);
                target.animate().alpha(1f).translationY(0f).setDuration(300L).start();
                target.requestFocus();
                break;
            default:
                target.setAlpha(0f);
                target.setVisibility(View.VISIBLE);
                target.animate().alpha(1f).setDuration(300L).start();
                break;
        }
    }
}
