/*
 * Shows a changelog screen: it inflates the layout, fills an optional D-pad navigation bar with
 * two labelled buttons, and lists release notes in a vertical RecyclerView. The fragment passes
 * itself to the bar as its IntCallback and stores itself in keyListener, so key results reach
 * onResult, where B makes the hosting GameListView refresh.
 */
package app.changelog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.R;
import app.gamedeck.changelog.ChangelogAdapter;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.purchase.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class MenuFragment extends FocusFragment implements IntCallback {

    @Override
    public final void onResult(int keyCode) {
        // Only the B key is acted on; every other value is ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_B -> {
                // The host must be a GameListView; any other activity type makes this cast throw
                // ClassCastException.
                GameListView activity = (GameListView) getActivity();
                // If getActivity() yields null, there is nothing to refresh and the result is dropped.
                if (activity != null) {
                    activity.refresh();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.activity_changelog, container, false);

        DPADNavigation nav = rootView.findViewById(R.id.dpadNav);
        // The nav bar is optional in the layout; when it is absent, no buttons are built and
        // keyListener is left untouched.
        if (nav != null) {
            nav.populate(Arrays.asList(
                    new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), R.string.changelog), false),
                    new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(requireContext(), R.string.about), false)
            ), true, false, this);
            keyListener = this;
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.changelogList);
        // A vertical, non-reversed linear layout stacks the notes from top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.requestFocus();
        recyclerView.setAdapter(new ChangelogAdapter((List) Changelog.releaseNotes));
        return rootView;
    }

}
