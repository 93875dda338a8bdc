/*
 * Reacts to tab selection changes for all three deck views and picks its behaviour by variant.
 * Variant 0 serves GamepadDeckView, 1 serves StandardDeckView and any other value CompactDeckView.
 * The owner is cast to the view that matches the variant, so a mismatched pair throws
 * ClassCastException on the first callback. On selection each branch styles the tab and then
 * forwards its position to the owner's DockCallback if one is set. On unselection it only restores
 * the idle look.
 */
package app.gamedeck.tabs;

import app.gamedeck.R;

import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatImageButton;

import app.gamedeck.async.PlatformHelper;

import dock.DockCallback;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int variant;
    public final BaseDeckLayout owner;

    public TabSelectionListener(BaseDeckLayout baseDeckLayout, int variant) {
        this.variant = variant;
        this.owner = baseDeckLayout;
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        switch (this.variant) {
            case 0:
                GradientDrawable gradientDrawable = (GradientDrawable) ((AppCompatImageButton) tab.view.findViewById(R.id.popup_menu_anchor)).getBackground();
                // Mutating first gives this tab its own drawable state, so changing the stroke
                // cannot alter other drawables loaded from the same resource.
                gradientDrawable.mutate();
                // The width stays 3dp but color 0 is fully transparent, so the outline disappears.
                gradientDrawable.setStroke(PlatformHelper.dpToPixels(((GamepadDeckView) this.owner).getContext(), 3.0f), 0);
                return;
            case 1:
                StandardDeckView.applyUnselected((StandardDeckView) this.owner, tab);
                return;
            default:
                CompactDeckView.applyUnselected((CompactDeckView) this.owner, tab);
                return;
        }
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.variant) {
            case 0:
                GradientDrawable gradientDrawable = (GradientDrawable) ((AppCompatImageButton) tab.view.findViewById(R.id.popup_menu_anchor)).getBackground();
                gradientDrawable.mutate();
                GamepadDeckView gamepadDeckView = (GamepadDeckView) this.owner;
                // tab.getPosition() indexes the three-entry tabColors, so it must stay between 0 and 2.
                gradientDrawable.setStroke(PlatformHelper.dpToPixels(gamepadDeckView.getContext(), 3.0f), gamepadDeckView.tabColors[tab.getPosition()]);
                DockCallback dockCallback = gamepadDeckView.selectionCallback;
                // Called only after the tab is styled, and skipped when the view was built without
                // a callback.
                if (dockCallback != null) {
                    dockCallback.onPositionSelected(tab.getPosition());
                }
                gamepadDeckView.getContext();
                gamepadDeckView.cleanup.getClass();
                return;
            case 1:
                StandardDeckView standardDeckView = (StandardDeckView) this.owner;
                StandardDeckView.applySelected(standardDeckView, tab);
                DockCallback dockCallback2 = standardDeckView.listener;
                if (dockCallback2 != null) {
                    dockCallback2.onPositionSelected(tab.getPosition());
                }
                standardDeckView.getContext();
                standardDeckView.cleanup.getClass();
                return;
            default:
                CompactDeckView compactDeckView = (CompactDeckView) this.owner;
                CompactDeckView.applySelected(compactDeckView, tab);
                DockCallback dockCallback3 = compactDeckView.listener;
                if (dockCallback3 != null) {
                    dockCallback3.onPositionSelected(tab.getPosition());
                }
                compactDeckView.getContext();
                compactDeckView.cleanup.getClass();
                return;
        }
    }

    /**
     * Empty, so tapping the already selected tab neither restyles it nor notifies the
     * DockCallback.
     */
    @Override // TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
