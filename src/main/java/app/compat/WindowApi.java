/*
 * Static wrappers that pass each argument straight to one platform method needing API 30 and
 * return its result unchanged, giving callers such as OutlineCompat one class for these calls.
 */
package app.compat;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * Static wrappers over platform calls that each need API level 30 or higher.
 */
public abstract class WindowApi {

  public static Rect getBounds( WindowMetrics windowMetrics ) {
    return windowMetrics.getBounds();
  }

  /**
   * Its result can be passed to getBounds to read the current window's bounds.
   */
  public static WindowMetrics getCurrentWindowMetrics( WindowManager windowManager ) {
    return windowManager.getCurrentWindowMetrics();
  }

  public static String getAttributionTag( Context context ) {
    return context.getAttributionTag();
  }

  /**
   * OutlineCompat.setPath forwards here.
   */
  public static void setOutlinePath( Outline outline, Path path ) {
    outline.setPath( path );
  }

}
