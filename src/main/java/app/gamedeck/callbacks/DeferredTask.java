package app.gamedeck.callbacks;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.gamedeck.MainActivity;
import app.gamedeck.WelcomeActivity;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.animation.PostedViewAction;
import app.gamedeck.model.GameEntry;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.ui.ViewCallbackHolder;


// Mode 0 loads a card drawable, any other mode continues from the welcome screen.
public final class DeferredTask implements Runnable {
    /**
     * The types of arg1-arg3 depend on mode, and each case casts them.
     */
    public final int mode;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DeferredTask(Object arg1, Object arg2, Object arg3, int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // loadDrawable runs on the executing thread. The result is handed to the view
                // through uiHandler.
                Drawable drawable = ((GameEntry) arg2).loadDrawable(((CardImageHandler) arg1).owner.requireContext());
                ((CardImageHandler) arg1).owner.uiHandler.post(new LibraryTask((VisualEffectsImageView) arg3, 2, drawable));
                return;
            }
            default: {
                ViewCallbackHolder holder = (ViewCallbackHolder) arg1;
                View view1 = (View) arg2;
                View view2 = (View) arg3;

                WelcomeActivity activity = (WelcomeActivity) holder.owner;

                // When allowed, MainActivity opens and this activity finishes, so Back does not
                // return to it. Otherwise both views get posted actions, but only if neither is
                // null.
                boolean allowed = ViewUtils.checkAllowed(activity.getApplicationContext());
                if (allowed) {
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    activity.startActivity(mainIntent);
                    activity.finish();
                } else if (view1 != null && view2 != null) {
                    view1.post(new PostedViewAction(view1, 1));
                    view2.post(new PostedViewAction(view2, 2));
                }
            }
        }
    }
}
