/*
 * Handles clicks on StandardDeckView's two step buttons: variant 0 selects the previous tab and
 * any other value the next, wrapping around at both ends.
 */
package app.gamedeck.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class PanelStepClickListener implements View.OnClickListener {
    public final int variant;
    public final StandardDeckView owner;

    public PanelStepClickListener(StandardDeckView standardDeckView, int variant) {
        this.variant = variant;
        this.owner = standardDeckView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                StandardDeckView standardDeckView = this.owner;
                // From tab 0 this gives -1, so the wrap below picks tab count minus one, which is
                // tab 2 of three.
                int selectedTabPosition = standardDeckView.tabLayout.getSelectedTabPosition() - 1;
                // wrap around to the last tab
                int previous = selectedTabPosition < 0 ? standardDeckView.tabLayout.getTabCount() - 1 : selectedTabPosition;
                TabLayout.Tab tab = standardDeckView.tabLayout.getTabAt(previous);
                if (tab != null) {
                    tab.select();
                }
                return;
            default:
                StandardDeckView standardDeckView2 = this.owner;
                // From tab 1 of three this gives (1+1)%3 = 2, and from tab 2 it gives 0.
                int next = (standardDeckView2.tabLayout.getSelectedTabPosition() + 1) % standardDeckView2.tabLayout.getTabCount();
                TabLayout.Tab tab2 = standardDeckView2.tabLayout.getTabAt(next);
                if (tab2 != null) {
                    tab2.select();
                }
                return;
        }
    }
}
