/*
 * Static forwarder that passes an outline and a path on to WindowApi.setOutlinePath.
 */
package app.compat;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {

  public static void setPath( Outline outline, Path path ) {
    WindowApi.setOutlinePath( outline, path );
  }

}
