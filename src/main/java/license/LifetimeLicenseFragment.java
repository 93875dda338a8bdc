/*
 * Hosts the offer panel in its own screen: the panel binds products to the activity and reports
 * back through PurchaseCallback. B from the nav bar and onComplete from the panel take the same
 * path, asking the hosting GameListView to refresh. The fragment is its own keyListener, so nav
 * key codes reach onResult.
 */
package license;

import android.view.KeyEvent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.gamedeck.R;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.purchase.PurchaseCallback;
import app.gamedeck.purchase.ViewUtils;

import java.util.Arrays;

/**
 * The lifetime licence screen of the accessories menu: the offer panel (buy, subscribe, learn more,
 * restore, not now) with the nav bar; B or "not now" leaves.
 */
public class LifetimeLicenseFragment extends FocusFragment implements IntCallback, PurchaseCallback {
    @Override
    public void onResult(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            onComplete();
        }
    }

    @Override
    public void onComplete() {
        GameListView view = (GameListView) getActivity();
        // Null after the fragment leaves its activity, and nothing is refreshed then.
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.license_screen, container, false);
        OfferProductsView offer = root.findViewById(R.id.offer_products_view);
        offer.bindProducts(requireActivity(), this);
        // Posted so the panel is shown once the view is attached, not during inflation.
        offer.post(offer::showPanel);
        DPADNavigation nav = root.findViewById(R.id.dpadNav);
        nav.populate(Arrays.asList(
                new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), 2131820633), false),
                new NavButton(KeyEvent.KEYCODE_BUTTON_B, ViewUtils.getStringOrNull(requireContext(), R.string.back), false)
        ), true, false, this);
        keyListener = this;
        return root;
    }
}
