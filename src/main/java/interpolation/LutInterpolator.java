package interpolation;

import math.MathUtils;

import android.view.animation.Interpolator;

/* 
   A simple linear interpolator that uses a precomputed lookup table instead of 
   computing segment values on the fly. It evaluates the correct segment using 
   index arithmetic, performs linear interpolation between the neighboring table 
   entries, and returns the interpolated value as the animation progress function.

*/
public abstract class LutInterpolator implements Interpolator {
   public final float[] values;
   public final float step;

   /**
    * @param values Lookup table values. The number of values must be at least 2.
    */
   public LutInterpolator(float[] values) {
      this.values = values;
      // One step per gap between entries. For example, 5 values give a step of 0.25, so entries
      // sit at inputs 0, 0.25, 0.5, 0.75 and 1.
      this.step = 1f / (values.length - 1);
   }

   @Override
   public final float getInterpolation(float input) {
      // Inputs outside (0, 1) return the fixed endpoints 0 and 1, not the first or last table
      // entry.
      if (input >= 1.0f) return 1.0f;
      if (input <= 0.0f) return 0f;
      // Calculate index - We use min to make sure the index is a valid
      // index into the values[] array to avoid arrayIndex out of bounds
      // near the upper end of the range.
      int position = Math.min((int)(input * (values.length - 1)), values.length - 2);
      float quantized = position * step;
      float difference = input - quantized;
      // For example, with 5 values and input 0.6, position is 2, quantized is 0.5 and weight is
      // 0.4.
      float weight = difference / step;
      return MathUtils.lerp(values[position + 1], values[position], weight, values[position]);
   }
}
