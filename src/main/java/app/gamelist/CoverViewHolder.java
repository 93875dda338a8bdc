package app.gamelist;

import android.view.View;
import android.widget.ImageView;

import recycler.RecyclerViewHolder;

/**
 * Holds one cover cell. The adapter sets coverImage after construction.
 */
public final class CoverViewHolder extends RecyclerViewHolder {

  public ImageView coverImage;

  public CoverViewHolder( View itemActivity ) {
    super( itemActivity );
  }

}
