/*
 * One long-click listener shared by four adapters, where kind decides how owner and payload are
 * cast. Kinds 0 to 2 treat payload as a view holder. They store its position as the adapter's
 * selectedIndex and pass the entry at that position to the adapter's listener's onGameRemoved, but
 * only when that listener is set. Any other kind treats payload as an AppEntry and stores it as
 * selectedItem when the adapter has a fragment.
 */
package app.gamelist;

import android.view.View;

import app.gamedeck.appimport.AppAdapter;
import app.gamedeck.callbacks.ListLayoutListener;
import app.gamedeck.callbacks.CardLayoutListener;
import app.gamedeck.callbacks.CarouselLayoutListener;
import app.gamedeck.covercarousel.CoverCarouselAdapter;
import app.selector.GameSelectorAdapter;
import app.selector.ItemViewHolder;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.model.AppEntry;
import app.gamedeck.model.GameEntry;

public final class ItemLongClickListener
  implements View.OnLongClickListener {

  /**
   * Must match the adapter type that kind expects, or the cast in onLongClick throws
   * ClassCastException.
   */
  public final RecyclerView.Adapter owner;
  public final Object payload;
  /**
   * Kind 0 expects GameCoverAdapter, 1 CoverCarouselAdapter, 2 GameSelectorAdapter, and anything
   * else AppAdapter.
   */
  public final int kind;

  public ItemLongClickListener( RecyclerView.Adapter owner, Object payload, int kind ) {
    this.owner = owner;
    this.payload = payload;
    this.kind = kind;
  }

  @Override
  public boolean onLongClick( View view ) {
    switch( kind ) {
      case 0: {
        CoverViewHolder holder = (CoverViewHolder)payload;
        GameCoverAdapter adapter = (GameCoverAdapter)owner;
        CardLayoutListener listener = adapter.listener;
        if( listener != null ) {
          adapter.selectedIndex = holder.getPosition();
          GameEntry game = (GameEntry)adapter.store.get( holder.getPosition() );
          listener.onGameRemoved( game );
        }
      } break;
      case 1: {
        // Fully qualified because this package has its own, different CoverViewHolder.
        app.gamedeck.covercarousel.CoverViewHolder holder = (app.gamedeck.covercarousel.CoverViewHolder)payload;
        CoverCarouselAdapter adapter = (CoverCarouselAdapter)owner;
        CarouselLayoutListener listener = adapter.listener;
        if( listener != null ) {
          adapter.selectedIndex = holder.getPosition();
          GameEntry game = (GameEntry)adapter.store.get( holder.getPosition() );
          listener.onGameRemoved( game );
        }
      } break;
      case 2: {
        ItemViewHolder holder = (ItemViewHolder)payload;
        GameSelectorAdapter adapter = (GameSelectorAdapter)owner;
        ListLayoutListener handler = adapter.selectionListener;
        if( handler != null ) {
          adapter.selectedIndex = holder.getPosition();
          // The selector adapter keeps its entries in itemList rather than in a store.
          GameEntry game = (GameEntry)adapter.itemList.get( holder.getPosition() );
          handler.onGameRemoved( game );
        }
      } break;
      default: {
        AppAdapter adapter = (AppAdapter)owner;
        if( adapter.fragment != null ) {
          // No position is recorded here; the payload itself is the selected entry.
          adapter.selectedItem = (AppEntry)payload;
        }
      } break;
    }
    // Returning true consumes the long click even when no listener was set and nothing changed.
    return true;
  }

}
