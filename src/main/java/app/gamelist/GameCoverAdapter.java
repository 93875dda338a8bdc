/*
 * RecyclerView adapter that shows game covers kept in a ColorSink store built with an
 * EntryComparator for the given sort mode. The scan callbacks onFound, onRemoved, onScanned and
 * clear never change the data directly. Each one posts a task to the attached RecyclerView, so
 * they do nothing until onAttachedToRecyclerView has stored it. onCreateViewHolder works out the
 * card and item sizes from the settings and the parent's free space. onBindViewHolder applies
 * those sizes, click handlers and a ripple in selectorColor to each bound item.
 */
package app.gamelist;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/* out of the build: first-commit code that no job reaches
import androidx.annotation.NonNull;
*/
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.ui.swipe.DeferredSwipeTask;
import app.gamedeck.callbacks.CardLayoutListener;
import app.gamedeck.callbacks.ScanResultListener;
import app.gamedeck.callbacks.TaskRunnable;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.listeners.MultiClickListener;
import app.gamedeck.listeners.RecyclerFocusListener;
import app.gamedeck.purchase.ViewUtils;
/* out of the build: first-commit code that no job reaches
import app.transform.CoverDimensions;
*/

import layout.CoverSize;

import app.gamedeck.model.GameEntry;
import games.EntryComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class GameCoverAdapter
  extends RecyclerView.Adapter
  implements ScanResultListener {

  /**
   * Set in onAttachedToRecyclerView. The posting callbacks skip their work while it is null, and
   * onCreateViewHolder reads its context and parent.
   */
  public RecyclerView recyclerView;
  public ColorSink store;
  public boolean favoritesMode = false;
  /**
   * Starts at -1. A long click sets it to the holder's position, and ItemUpdateTask clamps it into
   * the store's range. getSelected reads the entry at this index.
   */
  public int selectedIndex = -1;
  public final FeaturePrefs settings;
  public final CardLayoutListener listener;
  public final int sortMode;
  public final CardView card;
  /**
   * Resolved in onCreateViewHolder and then reused by every bind for the ripple colour.
   */
  public int selectorColor;
  /**
   * Item size after the card size is divided by 1.3. Both values are set in onCreateViewHolder and
   * read in onBindViewHolder.
   */
  public float itemWidth;
  public float itemHeight;

  public GameCoverAdapter( View rootView, FeaturePrefs prefs, boolean favoritesMode
                           , int sortMode, CardLayoutListener listener ) {
    this.settings = prefs;
    this.sortMode = sortMode;
    store = new ColorSink( new EntryComparator( sortMode ) );
    // While favoritesMode is true, ItemUpdateTask skips its updates and getFirst may pick the last
    // item.
    this.favoritesMode = favoritesMode;
    this.listener = listener;
    // The card is looked up once in rootView, not in each item. Its radius, foreground and size
    // are therefore set on this one view for every holder that is created.
    card = (CardView)rootView.findViewById( R.id.cardView3 );
  }

  @Override
  @SuppressWarnings( "unchecked" )
  public List<GameEntry> getItems() {
    return store.entries;
  }

  @Override
  public void clear() {
    if( recyclerView != null ) {
      // Clearing is deferred as a TaskRunnable with code 20, posted to the RecyclerView, instead
      // of being done here.
      recyclerView.post( new TaskRunnable( 20, this ) );
    }
  }

  @Override
  public GameEntry getSelected() {
    return (GameEntry)store.get( selectedIndex );
  }

  @Override
  public GameEntry getFirst() {
    // When favoritesMode is false, the last item is never picked: 5 items give an index from 0 to 3. A
    // limit of 0 or less makes nextInt throw, so an empty store returns null, as does a single
    // item here.
    int limit = favoritesMode ? store.entries.size() : store.entries.size() - 1;
    try {
      // Each call builds a fresh Random seeded from System.nanoTime.
      return (GameEntry)store.get( new Random( System.nanoTime() ).nextInt( limit ) );
    } catch( Exception exception ) {
      return null;
    }
  }

  @Override
  public void onRemoved( GameEntry item ) {
    if( recyclerView != null ) {
      // Kind 1 makes ItemUpdateTask remove the entry once the RecyclerView runs the task.
      recyclerView.post( new ItemUpdateTask( this, item, 1 ) );
    }
  }

  @Override
  public void onScanned( ArrayList items, boolean addImport ) {
    if( recyclerView != null ) {
      // The scanned batch and the addImport flag are handed to a DeferredSwipeTask with code 1,
      // which runs later on the RecyclerView.
      recyclerView.post( new DeferredSwipeTask( 1, this, items, addImport ) );
    }
  }

  @Override
  public void onFound( GameEntry item ) {
    if( recyclerView != null ) {
      // Kind 0 makes ItemUpdateTask insert the entry once the RecyclerView runs the task.
      recyclerView.post( new ItemUpdateTask( this, item, 0 ) );
    }
  }

  @Override
  public int getItemCount() {
    return store.entries.size();
  }

  @Override
  public void onAttachedToRecyclerView( RecyclerView recyclerView ) {
    // The cast below means the adapter only works with a CustomRecyclerView; a plain RecyclerView
    // throws ClassCastException.
    this.recyclerView = recyclerView;
    ( (CustomRecyclerView)recyclerView ).setOnItemFocusChangeListener( new RecyclerFocusListener( this, recyclerView, 1 ) );
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
    View cover = LayoutInflater.from( parent.getContext() ).inflate( R.layout.cover_item, parent, false );
    // configure cover shape
    if( !ViewUtils.isCoverRounded( recyclerView.getContext(), settings ) ) {
      card.setRadius( 0.0F );
    }
    // initialize selection color
    selectorColor = com.bumptech.glide.CompatUtils.resolveThemeValue( recyclerView.getContext(), R.attr.colorControlHighlight );
    // The colour setting is stored as a float and cast to int. The default of -1.0F becomes -1,
    // which the next check treats as no custom colour.
    int customSelectorColor = (int)settings.getFloat( recyclerView.getContext(), "gamedeck_item_custom_appearance", "game_selector_color", -1.0F );
    if( customSelectorColor != -1.0F ) {
      selectorColor = customSelectorColor;
      // The card's first child may lack a background, or the card may have no child; the resulting
      // exception is swallowed and the theme colour path is left as is.
      try {
        card.getChildAt( 0 ).getBackground().setTint( selectorColor );
        ColorStateList pressedColored = ColorStateList.valueOf( selectorColor );
        Drawable mask = new ColorDrawable( Color.WHITE );
        RippleDrawable rippleDrawable = new RippleDrawable( pressedColored, null, mask );
        card.setForeground( rippleDrawable );
      } catch( Exception exception ) {
        // ignore
      }
    }
    // determine cover dimensions
    CoverSize coverDimensions = ViewUtils.getCoverSize( recyclerView.getContext(), settings );
    // determine available space, used to create a max cover size
    ViewGroup coverParent = (ViewGroup)recyclerView.getParent();
    // Free space is the parent's size minus its padding, for example a 1000-pixel-high parent with
    // 20 padding above and below gives 960.
    float coverHeight = coverParent.getHeight() - coverParent.getPaddingTop() - coverParent.getPaddingBottom();
    float coverWidth = coverParent.getWidth() - coverParent.getPaddingLeft() - coverParent.getPaddingRight();
    // persist available cover height and width as settings
    settings.putFloat( recyclerView.getContext(), "gamedeck_item_freeware", "game_cover_cardview_max_width", coverWidth );
    settings.putFloat( recyclerView.getContext(), "gamedeck_item_freeware", "game_cover_cardview_max_height", coverHeight );
    // reduce height if needed
    itemHeight = coverDimensions.height > coverHeight ? coverHeight : coverDimensions.height;
    // calculate cover width to fix aspect ratio
    itemWidth = itemHeight * coverDimensions.aspectRatio;
    // The card itself gets the unreduced size, rounded: 300 by 225 in that example.
    card.getLayoutParams().height = Math.round( itemHeight );
    card.getLayoutParams().width = Math.round( itemWidth );
    // item bounds are the card bounds reduced by a fixed factor
    itemWidth /= 1.3F;
    itemHeight /= 1.3F;
    CustomRecyclerView customRecyclerView = (CustomRecyclerView)recyclerView;
    // Truncation gives 173 here, while onBindViewHolder rounds the same float.
    customRecyclerView.itemWidth = (int)itemWidth;
    // The int cast truncates first, so ceil has nothing left to round: 230.77 yields a minimum
    // height of 230.
    customRecyclerView.setMinimumHeight( (int)Math.ceil( (float)(int)itemHeight ) );
    customRecyclerView.updateSelection();
    // set ImageView for the cover drawable
    CoverViewHolder coverHolder = new CoverViewHolder( cover );
    // This is the only place coverImage is filled in, right after the holder is created.
    coverHolder.coverImage = (ImageView)cover.findViewById( R.id.imageView3 );
    return coverHolder;
  }

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder holder, int index ) {
    CoverViewHolder coverHolder = (CoverViewHolder)holder;
    // The entry is looked up by the holder's own position, not by the index argument.
    GameEntry game = (GameEntry)store.get( coverHolder.getPosition() );
    coverHolder.coverImage.setImageDrawable( game.getCover( coverHolder.itemView.getContext() ) );
    coverHolder.itemView.setOnClickListener( new MultiClickListener( this, 4, coverHolder ) );
    // Kind 0 makes a long click record this position as selectedIndex and pass the entry to
    // listener.onGameRemoved.
    coverHolder.itemView.setOnLongClickListener( new ItemLongClickListener( this, coverHolder, 0 ) );
    // Rounding the example's 230.77 by 173.08 gives an item of 231 by 173 pixels.
    coverHolder.itemView.getLayoutParams().height = Math.round( itemHeight );
    coverHolder.itemView.getLayoutParams().width = Math.round( itemWidth );
    ColorStateList pressedColored = ColorStateList.valueOf( selectorColor );
    Drawable mask = new ColorDrawable( Color.WHITE );
    // A new ripple is built for each bind. The white ColorDrawable mask confines it to the item's
    // bounds.
    RippleDrawable rippleDrawable = new RippleDrawable( pressedColored, null, mask );
    coverHolder.itemView.setForeground( rippleDrawable );
  }

}
