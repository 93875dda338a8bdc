/*
 * Builds a three-tab strip of tinted icons, each tied by its position to one color in tabColors,
 * between two step buttons. TabSelectionListener, registered with variant 0, draws a 3dp outline
 * in the tab's color around the selected icon and clears it on the old one. It also reports the
 * position to the DockCallback. DeckStepClickListener moves the selection one tab either way with
 * wrap-around, and the TabNavigator methods expose stepping and direct selection.
 */
package app.gamedeck.tabs;

import app.gamedeck.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;

/* out of the build: first-commit code that no job reaches
import com.bumptech.glide.d_2;
*/
import com.google.android.material.tabs.TabLayout;

import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.purchase.ViewUtils;

import dock.DockCallback;

/* out of the build: first-commit code that no job reaches
import tabbar.TabEntry;
*/

import app.base.BaseActivity;

public final class GamepadDeckView extends BaseDeckLayout {
    public final DockCallback selectionCallback;
    public final Button leftButton;
    public final Button rightButton;
    public final TabLayout tabLayout;
    /**
     * Indexed by tab position, both for the icon tint here and for the selection outline in
     * TabSelectionListener, so its length must match the three tabs added in the constructor.
     */
    public final int[] tabColors = {Color.parseColor("#fff50057"), Color.parseColor("#ff00E676"), Color.parseColor("#ff2979FF")};

    @Override // app.gamedeck.tabs.TabNavigator
    public final void selectTab(int position) {
        try {
            // An out-of-range position makes getTabAt return null; the resulting exception is
            // printed and the selection is left unchanged.
            this.tabLayout.getTabAt(position).select();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each call inflates a fresh tab view, so every tab gets its own button; the tint is applied
     * with setColorFilter on the icon image.
     */
    public final View createTabIcon(int iconRes, int color) {
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_main_view, (ViewGroup) null);
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) tabView.findViewById(R.id.popup_menu_anchor);
        appCompatImageButton.setImageResource(iconRes);
        appCompatImageButton.setColorFilter(color);
        return tabView;
    }

    @Override // app.gamedeck.tabs.TabNavigator
    public final void next() {
        ViewUtils.flashPressed(this.rightButton);
    }

    @Override // app.gamedeck.tabs.TabNavigator
    public final void previous() {
        ViewUtils.flashPressed(this.leftButton);
    }

    public GamepadDeckView(BaseActivity baseActivity, DockCallback dockCallback) {
        super(baseActivity);
        this.selectionCallback = dockCallback;
        ((LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gamepad_deck_view, this, true);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_artwork);
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setCustomView(createTabIcon(R.drawable.baseline_keyboard_arrow_left_24, this.tabColors[0]));
        TabLayout.Tab tab2 = this.tabLayout.newTab();
        tab2.setCustomView(createTabIcon(R.drawable.icons8_centre_of_gravity_32, this.tabColors[1]));
        TabLayout.Tab tab3 = this.tabLayout.newTab();
        tab3.setCustomView(createTabIcon(R.drawable.dpad, this.tabColors[2]));
        // The first addTab selects tab 0 before the listener exists, so that tab is not outlined
        // or reported.
        this.tabLayout.addTab(tab);
        this.tabLayout.addTab(tab2);
        this.tabLayout.addTab(tab3);
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 0));
        // Stops one short so only the gaps between tabs get a margin: with three tabs, views 0 and
        // 1 get a 20dp right margin and the last gets none.
        for (int i = 0; i < this.tabLayout.getTabCount() - 1; i++) {
            // Child 0 of the TabLayout is the container that holds the tab views in order.
            View childAt = ((ViewGroup) this.tabLayout.getChildAt(0)).getChildAt(i);
            ((ViewGroup.MarginLayoutParams) childAt.getLayoutParams()).setMargins(0, 0, PlatformHelper.dpToPixels(getContext(), 20.0f), 0);
            childAt.requestLayout();
        }
        String string = FeaturePrefs.getInstance(baseActivity).getString(getContext(), "gamedeck_item_freeware", "gamepad_input_mode_shoulder_buttons", "gamepad_input_mode_psinput");
        this.leftButton = (Button) findViewById(R.id.btn_lb);
        if (com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.buttonBarButtonStyle) != 0) {
            this.leftButton.setMinWidth(PlatformHelper.dpToPixels(getContext(), 70.0f));
        }
        this.rightButton = (Button) findViewById(R.id.btn_rb);
        if (com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.buttonBarNeutralButtonStyle) != 0) {
            this.rightButton.setMinWidth(PlatformHelper.dpToPixels(getContext(), 70.0f));
        }
        if (string.equals("gamepad_input_mode_xinput")) {
            this.leftButton.setText("LB");
            this.rightButton.setText("RB");
        }
        this.leftButton.setOnClickListener(new DeckStepClickListener(this, 0));
        this.rightButton.setOnClickListener(new DeckStepClickListener(this, 1));
        // Switches from tab 0 to tab 1, which fires the listener: the centre icon gets its colored
        // outline and position 1 is reported.
        selectTab(1);
    }
}
