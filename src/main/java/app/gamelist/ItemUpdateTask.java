/*
 * Applies one found or removed entry to a GameCoverAdapter once the RecyclerView runs it, then
 * notifies the matching insert or removal. Both paths do nothing while favoritesMode is true or
 * when LauncherUtils.isInSelectedFolder rejects the entry for the recyclerView's context.
 */
package app.gamelist;

import android.content.Context;

import java.util.ArrayList;

import app.gamedeck.model.GameEntry;

/**
 * Posted to the RecyclerView by GameCoverAdapter. Kind 0 inserts the entry; any other value
 * removes it.
 */
public final class ItemUpdateTask
  implements Runnable {

  public final GameCoverAdapter adapter;
  public final GameEntry item;
  public final int kind;

  public ItemUpdateTask( GameCoverAdapter adapter, GameEntry item, int kind ) {
    this.adapter = adapter;
    this.item = item;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch( kind ) {
      case 0: {
        if( !adapter.favoritesMode ) {
          // recyclerView is set here, because the adapter only posts this task through it.
          Context context = adapter.recyclerView.getContext();
          if( com.bumptech.glide.LauncherUtils.isInSelectedFolder( context, item ) ) {
            int index = adapter.store.insert( item );
            // Clamping keeps selectedIndex within 0 and size - 1. For example, -1 with 5 entries
            // becomes 0, and 7 with 5 entries becomes 4.
            adapter.selectedIndex = Math.max( 0, Math.min( adapter.selectedIndex, adapter.store.entries.size() - 1 ) );
            adapter.notifyItemInserted( index );
          }
        }
      } break;
      default: {
        if( !adapter.favoritesMode ) {
          Context context = adapter.recyclerView.getContext();
          if( com.bumptech.glide.LauncherUtils.isInSelectedFolder( context, item ) ) {
            int index = adapter.store.remove( item );
            // A removal is notified only when the item was in the store.
            if( index >= 0 ) {
              // After removing the only entry, size - 1 is -1 and the max with 0 leaves
              // selectedIndex at 0 on an empty store.
              adapter.selectedIndex = Math.max( 0, Math.min( adapter.selectedIndex, adapter.store.entries.size() - 1 ) );
              adapter.notifyItemRemoved( index );
            }
          }
        }
      } break;
    }
  }

}
