/*
 * Caches a cell's icon, title and subtitle views, found once in AppAdapter.onCreateViewHolder so
 * each bind skips lookups.
 */
package app.gamedeck.appimport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
  public TextView subtitleView;
  public TextView titleView;
  public ImageView iconView;

  public AppViewHolder(View view) {
    super(view);
  }
}
