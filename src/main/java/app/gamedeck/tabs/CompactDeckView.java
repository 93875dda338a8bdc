/*
 * Builds a three-tab text strip (search, events, references) between two step buttons, with 10sp
 * labels for idle tabs and 15sp labels for the selected one. TabSelectionListener is registered
 * with variant 2. On every selection change it calls back into the static apply methods and
 * forwards the new position to the DockCallback. StripStepClickListener moves the selection one
 * tab left or right with wrap-around, and the TabNavigator methods let outside code step or jump
 * without touching the views.
 */
package app.gamedeck.tabs;

import app.gamedeck.R;

import android.content.Context;
import android.util.TypedValue;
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

public final class CompactDeckView extends BaseDeckLayout {
    /**
     * Receives the position of each newly selected tab from TabSelectionListener; when null,
     * selection changes are only styled.
     */
    public final DockCallback listener;
    public final Button leftButton;
    public final Button rightButton;
    public final TabLayout tabLayout;
    public final TabLayout.Tab firstTab;
    public final TabLayout.Tab secondTab;
    public final TabLayout.Tab thirdTab;

    /**
     * Static bridge so TabSelectionListener, a separate class, can run the private styling method.
     */
    public static void applySelected(CompactDeckView compactDeckView, TabLayout.Tab tab) {
        compactDeckView.setTabSelected(tab);
    }

    public static void applyUnselected(CompactDeckView compactDeckView, TabLayout.Tab tab) {
        compactDeckView.setTabUnselected(tab);
    }

    /**
     * Does not change the selection itself; it only hands the left button to
     * ViewUtils.flashPressed.
     */
    @Override // app.gamedeck.tabs.TabNavigator
    public final void previous() {
        ViewUtils.flashPressed(this.leftButton);
    }

    /**
     * Applies the selected look: the colorOnPrimary theme value as the text color and a 15sp
     * label.
     */
    private void setTabSelected(TabLayout.Tab tab) {
        int color = com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.colorOnPrimary);
        TextView textView = (TextView) tab.view.findViewById(R.id.text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        // A size change alters the label's measured width, so the layout has to be redone, not
        // only redrawn.
        textView.requestLayout();
        textView.invalidate();
    }

    /**
     * Counterpart of setTabSelected, using colorOnPrimarySurface and a 10sp label, so the selected
     * tab differs by both color and size.
     */
    private void setTabUnselected(TabLayout.Tab tab) {
        int color = com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.colorOnPrimarySurface);
        TextView textView = (TextView) tab.view.findViewById(R.id.text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        textView.requestLayout();
        textView.invalidate();
    }

    @Override // app.gamedeck.tabs.TabNavigator
    public final void selectTab(int position) {
        // getTabAt returns null for a position outside 0..2, so select() throws; the exception is
        // printed and the selection stays as it was.
        try {
            this.tabLayout.getTabAt(position).select();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override // app.gamedeck.tabs.TabNavigator
    public final void next() {
        ViewUtils.flashPressed(this.rightButton);
    }

    public CompactDeckView(BaseActivity baseActivity, DockCallback dockCallback) {
        super(baseActivity);
        this.listener = dockCallback;
        ((LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.compact_deck_view, this, true);
        // The layout was inflated straight into this view, so findViewById searches its children.
        this.tabLayout = (TabLayout) findViewById(R.id.tab_artwork);
        // Inflated without a parent; the tab adopts the view through setCustomView.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.illino_search_tab_item_min, (ViewGroup) null);
        TextView textView = (TextView) tabView.findViewById(R.id.text);
        textView.setText(ViewUtils.getStringOrNull(getContext(), R.string.search));
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setCustomView(tabView);
        this.firstTab = tab;
        View tabView2 = LayoutInflater.from(getContext()).inflate(R.layout.illino_search_tab_item_min, (ViewGroup) null);
        TextView textView2 = (TextView) tabView2.findViewById(R.id.text);
        textView2.setText(ViewUtils.getStringOrNull(getContext(), R.string.events));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        TabLayout.Tab tab2 = this.tabLayout.newTab();
        tab2.setCustomView(tabView2);
        this.secondTab = tab2;
        View tabView3 = LayoutInflater.from(getContext()).inflate(R.layout.illino_search_tab_item_min, (ViewGroup) null);
        TextView textView3 = (TextView) tabView3.findViewById(R.id.text);
        textView3.setText(ViewUtils.getStringOrNull(getContext(), R.string.references));
        TabLayout.Tab tab3 = this.tabLayout.newTab();
        tab3.setCustomView(tabView3);
        this.thirdTab = tab3;
        // Styling runs before the tabs are added so all three start with the idle look; tab.view
        // already exists once newTab returns.
        setTabUnselected(this.firstTab);
        setTabUnselected(this.secondTab);
        setTabUnselected(this.thirdTab);
        // Adding the first tab to the empty layout selects it automatically, but no listener is
        // registered yet, so that selection is neither styled nor reported.
        this.tabLayout.addTab(this.firstTab);
        this.tabLayout.addTab(this.secondTab);
        this.tabLayout.addTab(this.thirdTab);
        // Variant 2 routes every callback to this class's own styling and listener.
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 2));
        // The result only matters when it equals gamepad_input_mode_xinput, which is checked
        // below.
        String string = FeaturePrefs.getInstance(baseActivity).getString(getContext(), "gamedeck_item_freeware", "gamepad_input_mode_shoulder_buttons", "gamepad_input_mode_psinput");
        this.leftButton = (Button) findViewById(R.id.btn_lb);
        // The 70dp minimum width applies only when the theme gives a nonzero value for this
        // button-bar style attribute.
        if (com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.buttonBarButtonStyle) != 0) {
            this.leftButton.setMinWidth(PlatformHelper.dpToPixels(getContext(), 70.0f));
        }
        this.rightButton = (Button) findViewById(R.id.btn_rb);
        if (com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.buttonBarNeutralButtonStyle) != 0) {
            this.rightButton.setMinWidth(PlatformHelper.dpToPixels(getContext(), 70.0f));
        }
        // Any other value leaves the labels that come from the layout file.
        if (string.equals("gamepad_input_mode_xinput")) {
            this.leftButton.setText("LB");
            this.rightButton.setText("RB");
        }
        // Variant 0 steps back and variant 1 steps forward, both wrapping around the three tabs.
        this.leftButton.setOnClickListener(new StripStepClickListener(this, 0));
        this.rightButton.setOnClickListener(new StripStepClickListener(this, 1));
        // Moving from the auto-selected tab 0 to tab 1 fires the listener, which is now
        // registered: tab 0 gets the idle look, tab 1 the selected look, and position 1 goes to
        // the DockCallback.
        selectTab(1);
    }
}
