package app.gamedeck.listeners;

import app.gamedeck.async.PlatformHelper;
import app.gamedeck.purchase.PurchaseCallback;

/// Starts the pending wallpaper pick on a positive result and restores focus to the layout group.
public final class ResultFocusHandler implements PurchaseCallback, androidx.activity.result.ActivityResultCallback {

    public final AppearanceFragment host;

    public ResultFocusHandler(AppearanceFragment host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result must be a non-null Boolean, or the cast and unboxing throw. A mode of 1
        // picks an image, and any other value a GIF.
        if ((Boolean) result) {
            if (host.mode == 1) {
                AppearanceFragment.pickImage(host);
            } else {
                AppearanceFragment.pickGif(host);
            }
        }
    }

    @Override
    public void onComplete() {
        // requestFocusFromTouch also leaves touch mode, so focus becomes visible when input
        // devices are present.
        if (PlatformHelper.hasInputDevices()) {
            host.layoutGroup.requestFocusFromTouch();
        } else {
            host.layoutGroup.requestFocus();
        }
    }
}
