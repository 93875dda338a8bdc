/*
 * Prepares a path, paints and three colors. Each color comes from one base color through
 * ColorUtils.withAlpha, with alphas 0x44, 0x14 and 0. The outline paint uses the first color, the
 * fill paint has color 0, and a dithered fill paint is copied into blurCopyPaint.
 */
package talvovan;

import colors.ColorUtils;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
   public static final int[] triColors = new int[3];
   public static final float[] triStops = {0f, .5f, 1f};
   public static final int[] quadColors = new int[4];
   /**
    * 0 is repeated, so the first two quad colors share the start position.
    */
   public static final float[] quadStops = {0f, 0f, .5f, 1f};
   public final int ambientColor, keyColor, spotColor;
   public final Path shadowPath;
   public final Paint fillPaint;
   public final Paint outlinePaint; 
   public final Paint blurPaint;
   public final Paint blurCopyPaint;
   public ShadowPaints() {
      shadowPath = new Path();
      fillPaint = new Paint();
      outlinePaint = new Paint();
      ambientColor = ColorUtils.withAlpha(-16777216, 0x44);
      keyColor = ColorUtils.withAlpha(-16777216, 0x14);
      spotColor = ColorUtils.withAlpha(-16777216, 0);
      outlinePaint.setColor(ambientColor);
      fillPaint.setColor(0);
      blurPaint = new Paint(Paint.DITHER_FLAG);
      blurPaint.setStyle(Paint.Style.FILL);
      blurCopyPaint = new Paint(blurPaint);
   }
}
