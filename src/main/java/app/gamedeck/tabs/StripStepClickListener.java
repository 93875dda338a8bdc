/*
 * Handles clicks on CompactDeckView's step buttons: variant 0 steps to the previous tab and any
 * other value to the next, wrapping past either end.
 */
package app.gamedeck.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class StripStepClickListener implements View.OnClickListener {
    public final int variant;
    public final CompactDeckView owner;

    public StripStepClickListener(CompactDeckView compactDeckView, int variant) {
        this.variant = variant;
        this.owner = compactDeckView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                CompactDeckView compactDeckView = this.owner;
                // Subtracting first means tab 0 lands on -1, which the wrap turns into the last
                // index.
                int selectedTabPosition = compactDeckView.tabLayout.getSelectedTabPosition() - 1;
                // wrap around to the last tab
                int previous = selectedTabPosition < 0 ? compactDeckView.tabLayout.getTabCount() - 1 : selectedTabPosition;
                TabLayout.Tab tab = compactDeckView.tabLayout.getTabAt(previous);
                // The null check skips a position with no tab instead of calling select on null.
                if (tab != null) {
                    tab.select();
                }
                return;
            default:
                CompactDeckView compactDeckView2 = this.owner;
                // The modulo wraps the last tab to the first: with three tabs, position 2 gives
                // (2+1)%3 = 0.
                int next = (compactDeckView2.tabLayout.getSelectedTabPosition() + 1) % compactDeckView2.tabLayout.getTabCount();
                TabLayout.Tab tab2 = compactDeckView2.tabLayout.getTabAt(next);
                if (tab2 != null) {
                    tab2.select();
                }
                return;
        }
    }
}
