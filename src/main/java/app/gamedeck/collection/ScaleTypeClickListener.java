/*
 * Opens one of two image picker panels for the edited game, chosen by slot. Slot 0 uses
 * CENTER_CROP thumbnails, loads with 2 and shows the set_as_cover button. Any other slot uses
 * FIT_CENTER thumbnails, loads with 3 and shows the set_as_icon button. Both branches size grid
 * items to 160 dp wide and start an artwork search by the game's title that fills the grid. Both
 * then swap the panel's views and move focus to the recycler.
 */
package app.gamedeck.collection;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gamedeck.R;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.async.PlatformHelper;
import app.data.ColorSink;
import gallery.ImageAdapter;
import listeners.ArtworkSearchListener;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.purchase.ViewUtils;

public final class ScaleTypeClickListener implements View.OnClickListener {
    /**
     * 0 picks the first branch; every other value picks the second.
     */
    public final int slot;
    public final GameEditFragment owner;
    public final View root;
    public final Button button;
    public final CustomRecyclerView recycler;

    public ScaleTypeClickListener(GameEditFragment owner, View root, Button button, CustomRecyclerView recycler, int slot) {
        this.slot = slot;
        this.owner = owner;
        this.root = root;
        this.button = button;
        this.recycler = recycler;
    }

    @Override
    public final void onClick(View v) {
        Context context;
        ImageView.ScaleType scaleType;
        int itemWidth;
        int itemHeight;
        switch (this.slot) {
            case 0:
                GameEditFragment owner = this.owner;
                Point point = PlatformHelper.getRealScreenSize(owner.getActivity());
                // Height follows the screen's height-to-width ratio. On a 1080 by 1920 portrait
                // screen the ratio is about 1.78, so a 160 dp width of 320 px gives a height of
                // 569 px.
                float screenAspect = (float) point.y / point.x;
                context = v.getContext();
                scaleType = ImageView.ScaleType.CENTER_CROP;
                itemWidth = PlatformHelper.dpToPixels(v.getContext(), 160.0f);
                itemHeight = Math.round(PlatformHelper.dpToPixels(v.getContext(), 160.0f) * screenAspect);
                // The callback keeps this listener and the clicked view, so a picked image can be
                // matched to the owning fragment.
                PickCallback callback = new PickCallback(this, 25, v);
                ImageAdapter adapter = new ImageAdapter(context, scaleType, itemWidth, itemHeight, callback);
                CustomRecyclerView recycler = this.recycler;
                recycler.setAdapter(adapter);
                View root = this.root;
                // The panel is made visible before the final requestFocus, because a hidden
                // recycler cannot take focus.
                root.findViewById(2131296367).setVisibility(View.VISIBLE);
                TextView title = (TextView) root.findViewById(2131296648);
                title.setText(ViewUtils.getStringOrNull(owner.requireContext(), 2131820839));
                ColorSink sink = new ColorSink((LinearLayout) root.findViewById(2131296572));
                root.getContext();
                GameListProvider.getRequestKey(owner.requireContext());
                ArtworkSearchListener listener = new ArtworkSearchListener(this, title, adapter, 13);
                // owner.game must be set, because its title drives the search whose results fill
                // the adapter.
                sink.load(2, owner.game.title, listener);
                // The set-as button takes the place of the view that opened the panel.
                root.findViewById(R.id.set_as_cover_btn).setVisibility(View.VISIBLE);
                root.findViewById(2131296546).setVisibility(View.GONE);
                recycler.requestFocus();
                break;

            default:
                GameEditFragment owner2 = this.owner;
                Point point2 = PlatformHelper.getRealScreenSize(owner2.getActivity());
                float screenAspect2 = (float) point2.y / point2.x;
                context = v.getContext();
                // FIT_CENTER shows the whole image inside the cell instead of cropping it to fill
                // the cell.
                scaleType = ImageView.ScaleType.FIT_CENTER;
                itemWidth = PlatformHelper.dpToPixels(v.getContext(), 160.0f);
                itemHeight = Math.round(PlatformHelper.dpToPixels(v.getContext(), 160.0f) * screenAspect2);
                PickCallback callback2 = new PickCallback(this, 26, v);
                ImageAdapter adapter2 = new ImageAdapter(context, scaleType, itemWidth, itemHeight, callback2);
                CustomRecyclerView recycler2 = this.recycler;
                recycler2.setAdapter(adapter2);
                View root2 = this.root;
                root2.findViewById(2131296699).setVisibility(View.VISIBLE);
                TextView title2 = (TextView) root2.findViewById(2131296658);
                title2.setText(ViewUtils.getStringOrNull(owner2.requireContext(), 2131820849));
                ColorSink sink2 = new ColorSink((LinearLayout) root2.findViewById(2131296572));
                root2.getContext();
                GameListProvider.getRequestKey(owner2.requireContext());
                ArtworkSearchListener listener2 = new ArtworkSearchListener(this, title2, adapter2, 14);
                // Same flow as the first branch, but the results go to the second panel's title
                // and adapter.
                sink2.load(3, owner2.game.title, listener2);
                // The set-as button takes the place of the view that opened this panel.
                root2.findViewById(R.id.set_as_icon_btn).setVisibility(View.VISIBLE);
                root2.findViewById(2131296548).setVisibility(View.GONE);
                recycler2.requestFocus();
                break;
        }
    }
}
