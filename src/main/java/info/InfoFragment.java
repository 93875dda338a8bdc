/*
 * Base of the accessories info screens: a subclass supplies a title resource and a text, and
 * onCreateView fills the shared layout with both and builds the nav bar. The fragment registers
 * itself as keyListener, so nav presses come back to onResult, where B asks the hosting
 * GameListView to refresh.
 */
package info;

import android.view.KeyEvent;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.gamedeck.R;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.purchase.ViewUtils;

import java.util.Arrays;

/**
 * An info screen of the accessories menu: its menu title, a text, and the nav bar; B leaves.
 */
public abstract class InfoFragment extends FocusFragment implements IntCallback {
    /** The title string of the screen's menu entry. */
    public abstract int titleRes();

    /**
     * Called on each onCreateView with the fragment's context, so counts or versions are read
     * fresh each time the screen is built.
     */
    public abstract CharSequence text(Context context);

    @Override
    public void onResult(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            GameListView view = (GameListView) getActivity();
            // getActivity is null once the fragment is detached, and the key is then ignored.
            if (view != null) {
                view.refresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.info_screen, container, false);
        String title = ViewUtils.getStringOrNull(requireContext(), titleRes());
        ((TextView) root.findViewById(R.id.info_title)).setText(title);
        ((TextView) root.findViewById(R.id.info_text)).setText(text(requireContext()));
        DPADNavigation nav = root.findViewById(R.id.dpadNav);
        nav.populate(Arrays.asList(
                new NavButton(-1, title, false),
                new NavButton(KeyEvent.KEYCODE_BUTTON_B, ViewUtils.getStringOrNull(requireContext(), R.string.back), false)
        ), true, false, this);
        keyListener = this;
        return root;
    }
}
