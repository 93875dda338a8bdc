package app.gamedeck.appimport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

public final class AppViewHolder extends RecyclerViewHolder {
  public TextView subtitleView;
  public TextView titleView;
  public ImageView iconView;

  /**
   * The view fields are filled in by AppAdapter.onCreateViewHolder and are null until then.
   */
  public AppViewHolder(View view) {
    super(view);
  }
}
