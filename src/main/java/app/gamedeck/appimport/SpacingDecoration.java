/*
 * Gives every cell of a list the same offsets: vertical spacing above and below, horizontal
 * spacing on the right and none on the left.
 */
package app.gamedeck.appimport;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

  public final int verticalSpacing;
  public final int horizontalSpacing;

  public SpacingDecoration(int verticalSpacing, int horizontalSpacing) {
    this.verticalSpacing = verticalSpacing;
    this.horizontalSpacing = horizontalSpacing;
  }

  @Override
  public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
    // With AppsFragment's 6dp and 32dp, neighbouring cells sit 32dp apart and each cell takes 12dp
    // of extra height.
    rect.right = this.horizontalSpacing;
    rect.bottom = rect.top = verticalSpacing;
  }
}
