package app.gamedeck.collection;

import android.content.Context;
import android.view.View;

import app.compat.StringCallback;
import app.gamedeck.callbacks.ImageLoadTask;

/**
 * Holds an owner and a target for the kind that built it. Kinds 24, 25 and 26 are the web image
 * pickers of the edit panel (cover from AppListClickListener, banner and icon from
 * ScaleTypeClickListener; target is the button that opened the picker): accept receives the
 * picked image address, downloads it off the main thread and hands the saved file to
 * DispatchListener 1, 2 or 3. Kind 2 only carries the language picker's OnClickDispatcher (owner)
 * and its popup (target).
 */
public final class PickCallback implements StringCallback {
    public final int kind;
    public final Object owner;
    public final Object target;

    public PickCallback(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void accept(String url) {
        if (url == null || this.kind < 24 || this.kind > 26) {
            return;
        }
        GameEditFragment fragment = this.kind == 24 ? ((AppListClickListener) this.owner).owner : ((ScaleTypeClickListener) this.owner).owner;
        if (fragment.game == null) {
            return;
        }
        Context context = ((View) this.target).getContext().getApplicationContext();
        // 1 cover, 2 banner, 3 icon: the slot numbering of DispatchListener.
        int slot = this.kind - 23;
        String type = slot == 1 ? "cover" : slot == 2 ? "banner" : "logo";
        new Thread(new ImageLoadTask(url, new DispatchListener(slot, this), context, fragment.game.id, type, 3)).start();
    }
}
