/*
 * Sets one drawable on one of the edit fragment's three image views. It is posted to that view so
 * the change runs on the view's UI thread.
 */
package app.gamedeck.collection;

import android.graphics.drawable.Drawable;

public final class DrawableSetter implements Runnable {
    public final int slot;
    public final GameEditFragment owner;
    public final Drawable drawable;

    public DrawableSetter(GameEditFragment owner, Drawable drawable, int slot) {
        this.slot = slot;
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // Slot 0 is the cover view, 1 the banner view, and any other value the icon view.
        switch (this.slot) {
            case 0:
                this.owner.coverView.setImageDrawable(this.drawable);
                break;
            case 1:
                this.owner.bannerView.setImageDrawable(this.drawable);
                break;
            default:
                this.owner.iconView.setImageDrawable(this.drawable);
                break;
        }
    }
}
