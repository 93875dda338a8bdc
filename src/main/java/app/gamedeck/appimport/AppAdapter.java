/*
 * Binds AppEntry items to inflated icon, title and subtitle cells of one horizontal list. It hands
 * clicks, long clicks and focus changes to listener objects that receive this adapter.
 * AppsFragment creates one adapter per list and ImportTask appends entries through setItems. The
 * fragment later reads selectedItem to launch the chosen entry on the A button. The adapter keeps
 * the RecyclerView it is attached to, and both binding and the first focus request depend on that
 * reference already being set.
 */
package app.gamedeck.appimport;

import app.data.FeaturePrefs;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.listeners.MultiClickListener;
import app.gamedeck.listeners.AppearanceFragment;
import app.gamedeck.listeners.RecyclerFocusListener;
import app.gamedeck.purchase.ViewUtils;
import app.gamelist.ItemLongClickListener;
import app.tooltip.TooltipBuilder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one horizontal list of AppEntry entries shown in AppsFragment.
 */
public final class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final FeaturePrefs resources;
  public final AppsFragment fragment;
  /**
   * Raw list of AppEntry objects; setItems only appends to it, so entries pile up in arrival order
   * and this class never clears them.
   */
  public final ArrayList items = new ArrayList<>();
  /**
   * Set to false once setItems has asked an attached list for focus, so later batches don't pull
   * focus back.
   */
  public boolean firstFocus = true;
  public RecyclerView recyclerView;
  public boolean focusOnAttach = true;
  /**
   * AppsFragment.onResult reads this as the entry to launch; nothing in this class assigns it.
   */
  public AppEntry selectedItem;

  public AppAdapter(FeaturePrefs resources, AppsFragment fragment) {
    this.resources = resources;
    this.fragment = fragment;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppViewHolder viewHolder = (AppViewHolder) holder;
    View itemView = viewHolder.itemView;
    AppEntry item = (AppEntry) this.items.get(position);
    item.getClass();
    String category = item.category;
    Class type = null;
    try {
      type = item.targetClass;
    } catch (Exception e) {}
    // Binding an entry whose target class is AppearanceFragment builds and shows a tooltip under
    // the key tip_custom_appearance; whether it repeats is up to TooltipBuilder.
    if (type == AppearanceFragment.class) {
      TooltipBuilder tooltip = new TooltipBuilder(itemView.getContext(), itemView);
      tooltip.title = ViewUtils.getStringOrNull(itemView.getContext(), 2131821027);
      tooltip.message = ViewUtils.getStringOrNull(itemView.getContext(), 2131821025);
      tooltip.buttonText = ViewUtils.getStringOrNull(itemView.getContext(), 2131821024);
      tooltip.key = "tip_custom_appearance";
      tooltip.show();
    }
    ImageView icon = viewHolder.iconView;
    View subtitle = viewHolder.subtitleView;
    icon.setImageDrawable(item.loadIcon(itemView.getContext()));
    TextView title = viewHolder.titleView;
    Context context = recyclerView.getContext();
    int stringRes = item.titleRes;
    // A nonzero titleRes wins over the plain title string; ImportTask sets titleRes to 0 for
    // imported apps so their stored title shows.
    title.setText(stringRes != 0 ? ViewUtils.getStringOrNull(context, stringRes) : item.title);
    boolean equals = "gamedeck_item_freeware".equals(category);
    // Freeware entries hide the subtitle entirely (8 is GONE, 0 is VISIBLE); every other entry
    // shows it with one of two backgrounds chosen by canCustomize.
    subtitle.setVisibility(!equals ? 0 : 8);
    if (!equals) {
      if (ViewUtils.canCustomize(recyclerView.getContext())) {
        subtitle.setBackgroundResource(2131165617);
      } else {
        subtitle.setBackgroundResource(2131165598);
      }
    }
    itemView.setOnClickListener(new MultiClickListener(this, 13, item));
    itemView.setOnLongClickListener(new ItemLongClickListener(this, item, 3));
    ((CustomRecyclerView) recyclerView).setOnItemFocusChangeListener(new RecyclerFocusListener(5, this));
    com.bumptech.glide.CompatUtils.resolveThemeValue(itemView.getContext(), 2130903678);
    Context itemContext = itemView.getContext();
    // The stored selector colour is read as a float and truncated to int; the -1 default leaves
    // the cell's own background and foreground untouched.
    int color = (int) this.resources.getFloat2(itemContext, "gamedeck_item_custom_appearance", "game_selector_color", -1.0f);
    if (color != -1.0f) {
      itemView.getBackground().setTint(color);
      ColorStateList list = ColorStateList.valueOf(color);
      ColorDrawable drawable = new ColorDrawable(-1);
      // The ripple uses the colour for the wave and an opaque drawable as its mask, so the ripple
      // fills the whole cell.
      itemView.setForeground(new RippleDrawable(list, null, drawable));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(2131492956, parent, false);
    AppViewHolder holder = new AppViewHolder(view);
    holder.iconView = (ImageView) view.findViewById(2131296667);
    holder.titleView = (TextView) view.findViewById(2131296668);
    holder.subtitleView = (TextView) view.findViewById(2131296859);
    return holder;
  }

  public final void setItems(List multi) {
    items.addAll(multi);
    notifyDataSetChanged();
    // Only the first batch may take the focus
    if (focusOnAttach && firstFocus) {
      // If the list isn't attached yet, focus is skipped and firstFocus stays true, so the next
      // batch tries again.
      View target = recyclerView;
      if (target != null) {
        target.requestFocus();
        this.firstFocus = false;
      }
    }
  }

  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    AppViewHolder viewHolder = (AppViewHolder) holder;
  }
}
