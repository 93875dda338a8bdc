package requests;

import app.gamedeck.collection.FocusFragment;
import app.gamedeck.purchase.PurchaseCallback;
import app.theme.BaseThemeFragment;

import folders.ui.PlatformFoldersFragment;

/**
 * Links a screen fragment to its purchase offer panel: dismiss() (a control used without access)
 * opens the panel, and onComplete() (the panel's "not now" button has hidden it) puts the focus
 * back on the screen. The configure grid only carries its fragment in it.
 */
public final class OfferPanelCallback implements PurchaseCallback {
    public final FocusFragment fragment;

    public OfferPanelCallback(FocusFragment fragment) {
        this.fragment = fragment;
    }

    public void dismiss() {
        if (fragment instanceof BaseThemeFragment && ((BaseThemeFragment) fragment).offersView != null) {
            ((BaseThemeFragment) fragment).offersView.showPanel();
        } else if (fragment instanceof PlatformFoldersFragment && ((PlatformFoldersFragment) fragment).offerView != null) {
            ((PlatformFoldersFragment) fragment).offerView.showPanel();
        }
    }

    @Override
    public void onComplete() {
        if (fragment instanceof BaseThemeFragment && ((BaseThemeFragment) fragment).dpadNavigation != null) {
            ((BaseThemeFragment) fragment).dpadNavigation.requestFocus();
        } else if (fragment.getView() != null) {
            FocusFragment.focusFirst(fragment.getView());
        }
    }
}
