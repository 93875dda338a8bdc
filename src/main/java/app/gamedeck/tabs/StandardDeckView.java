/*
 * Builds a three-tab text strip (search, events, references) between two step buttons and marks
 * the selected tab only by color. Its label takes the inverse of the theme's colorOnPrimary, while
 * idle labels use colorOnPrimarySurface. TabSelectionListener, registered with variant 1, calls
 * the static apply methods on each change and passes the new position to the DockCallback.
 * PanelStepClickListener steps the selection with wrap-around, and the TabNavigator methods let
 * callers step or jump to a position.
 */
package app.gamedeck.tabs;

import app.gamedeck.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public final class StandardDeckView extends BaseDeckLayout {
    /**
     * Receives the position of each newly selected tab; when null, selection changes are only
     * recolored.
     */
    public final DockCallback listener;
    public final Button leftButton;
    public final Button rightButton;
    public final TabLayout tabLayout;
    public final TabLayout.Tab firstTab;
    public final TabLayout.Tab secondTab;
    public final TabLayout.Tab thirdTab;

    /**
     * Static so that TabSelectionListener can reach the private styling methods.
     */
    public static void applySelected(StandardDeckView standardDeckView, TabLayout.Tab tab) {
        standardDeckView.setTabSelected(tab);
    }

    public static void applyUnselected(StandardDeckView standardDeckView, TabLayout.Tab tab) {
        standardDeckView.setTabUnselected(tab);
    }

    private void setTabSelected(TabLayout.Tab tab) {
        // Each channel of this value is subtracted from 255 and its alpha is dropped, since
        // Color.rgb is fully opaque: red 30, green 136, blue 229 becomes 225, 119, 26.
        int color = com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.colorOnPrimary);
        // selected label uses the inverted theme color
        ((TextView) tab.view.findViewById(R.id.text)).setTextColor(Color.rgb(255 - (color >> 16 & 0xff), 255 - (color >> 8 & 0xff), 255 - (color & 0xff)));
    }

    /**
     * Only the color changes; no size is set, so selected and idle labels keep the layout's text
     * size.
     */
    private void setTabUnselected(TabLayout.Tab tab) {
        ((TextView) tab.view.findViewById(R.id.text)).setTextColor(com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.colorOnPrimarySurface));
    }

    @Override // app.gamedeck.tabs.TabNavigator
    public final void selectTab(int position) {
        try {
            // getTabAt gives null outside 0..2; the exception that select() then throws is printed
            // and swallowed.
            this.tabLayout.getTabAt(position).select();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override // app.gamedeck.tabs.TabNavigator
    public final void next() {
        ViewUtils.flashPressed(this.rightButton);
    }

    @Override // app.gamedeck.tabs.TabNavigator
    public final void previous() {
        ViewUtils.flashPressed(this.leftButton);
    }

    public StandardDeckView(BaseActivity baseActivity, DockCallback dockCallback) {
        super(baseActivity);
        this.listener = dockCallback;
        ((LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.standard_deck_view, this, true);
        // The layout was inflated with attachToRoot true, so the ids looked up here belong to
        // children of this view.
        this.tabLayout = (TabLayout) findViewById(R.id.tab_artwork);
        // Uses the full-size tab item layout; each tab gets its own inflated view.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.illino_search_tab_item, (ViewGroup) null);
        TextView textView = (TextView) tabView.findViewById(R.id.text);
        textView.setText(ViewUtils.getStringOrNull(getContext(), R.string.search));
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setCustomView(tabView);
        this.firstTab = tab;
        View tabView2 = LayoutInflater.from(getContext()).inflate(R.layout.illino_search_tab_item, (ViewGroup) null);
        TextView textView2 = (TextView) tabView2.findViewById(R.id.text);
        textView2.setText(ViewUtils.getStringOrNull(getContext(), R.string.events));
        TabLayout.Tab tab2 = this.tabLayout.newTab();
        tab2.setCustomView(tabView2);
        this.secondTab = tab2;
        View tabView3 = LayoutInflater.from(getContext()).inflate(R.layout.illino_search_tab_item, (ViewGroup) null);
        TextView textView3 = (TextView) tabView3.findViewById(R.id.text);
        textView3.setText(ViewUtils.getStringOrNull(getContext(), R.string.references));
        TabLayout.Tab tab3 = this.tabLayout.newTab();
        tab3.setCustomView(tabView3);
        this.thirdTab = tab3;
        // Idle colors are set before the tabs are added, since tab.view exists as soon as newTab
        // returns.
        setTabUnselected(this.firstTab);
        setTabUnselected(this.secondTab);
        setTabUnselected(this.thirdTab);
        // Adding to the empty layout auto-selects the first tab while no listener is registered,
        // so that first selection is neither recolored nor reported.
        this.tabLayout.addTab(this.firstTab);
        this.tabLayout.addTab(this.secondTab);
        this.tabLayout.addTab(this.thirdTab);
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 1));
        // Only an exact match with gamepad_input_mode_xinput changes the button labels below.
        String string = FeaturePrefs.getInstance(baseActivity).getString(getContext(), "gamedeck_item_freeware", "gamepad_input_mode_shoulder_buttons", "gamepad_input_mode_psinput");
        this.leftButton = (Button) findViewById(R.id.btn_lb);
        // The 70dp minimum width applies only when the theme supplies a nonzero value for this
        // attribute.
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
        // Variant 0 is the previous-tab button and variant 1 the next-tab button.
        this.leftButton.setOnClickListener(new PanelStepClickListener(this, 0));
        this.rightButton.setOnClickListener(new PanelStepClickListener(this, 1));
        // Selecting tab 1 now fires the listener, which resets tab 0's color, inverts tab 1's and
        // reports position 1.
        selectTab(1);
    }
}
