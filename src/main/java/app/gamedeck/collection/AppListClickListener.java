/*
 * Opens an image picker panel for the game being edited. A click fills the recycler with an image
 * grid whose item width follows ViewUtils.getCoverAspectRatio. It then starts an artwork search by
 * the game's title that reports into that grid. Last, it shows the panel and its set-as button,
 * hides the opener and moves focus to the grid.
 */
package app.gamedeck.collection;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gamedeck.R;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.async.PlatformHelper;
import app.data.ColorSink;
import app.data.FeaturePrefs;
import gallery.ImageAdapter;
import listeners.ArtworkSearchListener;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.purchase.ViewUtils;

public final class AppListClickListener implements View.OnClickListener {
    public final GameEditFragment owner;
    /**
     * Used only to work out the aspect ratio of the grid items.
     */
    public final FeaturePrefs prefs;
    public final View root;
    public final Button button;
    public final CustomRecyclerView recycler;

    public AppListClickListener(GameEditFragment owner, FeaturePrefs prefs, View root, Button button, CustomRecyclerView recycler) {
        this.owner = owner;
        this.prefs = prefs;
        this.root = root;
        this.button = button;
        this.recycler = recycler;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        // Width is the aspect ratio times 120 dp in pixels, rounded, while height stays at 120 dp.
        // For example, a ratio of 0.75 with 120 dp at 240 px gives items 180 px wide and 240 px
        // high.
        float baseSize = PlatformHelper.dpToPixels(view.getContext(), 120.0f);
        float aspectRatio = ViewUtils.getCoverAspectRatio(this.owner.requireContext(), this.prefs);
        int itemWidth = Math.round(aspectRatio * baseSize);
        int itemHeight = PlatformHelper.dpToPixels(view.getContext(), 120.0f);
        // The callback keeps this listener and the clicked view, so a picked image can be traced
        // back to the owning fragment and its game.
        PickCallback callback = new PickCallback(this, 24, view);
        ImageAdapter adapter = new ImageAdapter(context, scaleType, itemWidth, itemHeight, callback);
        CustomRecyclerView recycler = this.recycler;
        recycler.setAdapter(adapter);
        View root = this.root;
        // The panel is shown before the final requestFocus, because a hidden recycler cannot take
        // focus.
        root.findViewById(2131296447).setVisibility(View.VISIBLE);
        TextView title = (TextView) root.findViewById(2131296653);
        title.setText(ViewUtils.getStringOrNull(this.owner.requireContext(), 2131820845));
        ColorSink sink = new ColorSink((LinearLayout) root.findViewById(2131296572));
        root.getContext();
        GameListProvider.getRequestKey(this.owner.requireContext());
        // Search results go to this listener, which is given the title view and the adapter to
        // fill. The search uses owner.game.title, so owner.game must be set before a click.
        ArtworkSearchListener listener = new ArtworkSearchListener(this, title, adapter, 12);
        sink.load(1, owner.game.title, listener);
        // The set-as button replaces the view that opened the panel, so only one of the two is
        // visible at a time.
        root.findViewById(R.id.set_as_banner_btn).setVisibility(View.VISIBLE);
        root.findViewById(2131296547).setVisibility(View.GONE);
        recycler.requestFocus();
    }
}
