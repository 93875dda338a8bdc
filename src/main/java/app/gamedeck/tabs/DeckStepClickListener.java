/*
 * Handles clicks on GamepadDeckView's step buttons: variant 0 moves the selection one tab back and
 * any other value one tab forward, both wrapping at the ends.
 */
package app.gamedeck.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class DeckStepClickListener implements View.OnClickListener {
    public final int variant;
    public final GamepadDeckView owner;

    public DeckStepClickListener(GamepadDeckView gamepadDeckView, int variant) {
        this.variant = variant;
        this.owner = gamepadDeckView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                GamepadDeckView gamepadDeckView = this.owner;
                // With nothing selected the position is -1, so this gives -2 and the wrap picks
                // the last tab.
                int selectedTabPosition = gamepadDeckView.tabLayout.getSelectedTabPosition() - 1;
                // wrap around to the last tab
                int previous = selectedTabPosition < 0 ? gamepadDeckView.tabLayout.getTabCount() - 1 : selectedTabPosition;
                TabLayout.Tab tab = gamepadDeckView.tabLayout.getTabAt(previous);
                if (tab != null) {
                    tab.select();
                }
                return;
            default:
                GamepadDeckView gamepadDeckView2 = this.owner;
                // The forward step wraps by modulo: with three tabs, position 2 yields (2+1)%3 =
                // 0, and no selection (-1) also yields 0.
                int next = (gamepadDeckView2.tabLayout.getSelectedTabPosition() + 1) % gamepadDeckView2.tabLayout.getTabCount();
                TabLayout.Tab tab2 = gamepadDeckView2.tabLayout.getTabAt(next);
                if (tab2 != null) {
                    tab2.select();
                }
                return;
        }
    }
}
