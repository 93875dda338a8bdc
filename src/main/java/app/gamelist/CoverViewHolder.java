/*
 * Holds one inflated cover item. The adapter assigns coverImage after construction, so it is null
 * until then.
 */
package app.gamelist;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class CoverViewHolder extends RecyclerView.ViewHolder {

  public ImageView coverImage;

  public CoverViewHolder( View itemView ) {
    super( itemView );
  }

}
