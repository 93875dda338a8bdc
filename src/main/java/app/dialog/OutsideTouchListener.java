/*
 * Forwards touches that land outside a dialog's content area to the dialog itself, as a copy of
 * the motion event. Touches inside the content rectangle return false so the view handles them
 * normally. Outside touches call performClick on the view and return whatever the dialog's
 * onTouchEvent returns.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener
  implements View.OnTouchListener {

  public final Dialog dialog;
  public final int left;
  public final int top;
  public final int touchSlop;

  /**
   * The window's left and top are captured once, so the listener must be rebuilt if the window
   * moves.
   */
  public OutsideTouchListener( Dialog dialog, Rect window ) {
    this.dialog = dialog;
    left = window.left;
    top = window.top;
    ViewConfiguration viewConfiguration = ViewConfiguration.get( dialog.getContext() );
    touchSlop = viewConfiguration.getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch( View view, MotionEvent event ) {
    View contentView = view.findViewById( android.R.id.content );
    int x = left + contentView.getLeft();
    int y = top + contentView.getTop();
    float locationX = event.getX();
    float locationY = event.getY();
    // The content rectangle is the window origin plus the content view's offset and size. For
    // example, window (10, 20) and content at (5, 5) sized 100x50 give (15, 25, 115, 75).
    RectF contentRect = new RectF( x, y, x + contentView.getWidth(), y + contentView.getHeight() );
    if( contentRect.contains( locationX, locationY ) ) {
      return false;
    }
    MotionEvent outside = MotionEvent.obtain( event );
    // Only a lift is relabelled as ACTION_OUTSIDE; other actions keep their original type in the
    // copy.
    if( event.getAction() == MotionEvent.ACTION_UP ) {
      outside.setAction( MotionEvent.ACTION_OUTSIDE );
    }
    if( Build.VERSION.SDK_INT < Build.VERSION_CODES.P ) {
      // move the motion event outside of the window bounds
      outside.setAction( MotionEvent.ACTION_DOWN );
      // One pixel beyond the scaled window touch slop, in negative coordinates, places the down
      // event clearly past the window's edge.
      outside.setLocation( -touchSlop - 1, -touchSlop - 1 );
    }
    view.performClick();
    return dialog.onTouchEvent( outside );
  }

}
