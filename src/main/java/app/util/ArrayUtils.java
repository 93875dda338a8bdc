/*
 * Binary-searches the sorted first size entries of an int or long array. It returns the index of a
 * match, or the complement of the insertion point.
 */
package app.util;

public abstract class ArrayUtils {
   public static final int[] EMPTY_INTS = new int[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];

   public static final int binarySearchInts(int size, int value, int[] array) {
      int high = size - 1;
      int low = 0;

      while(low <= high) {
         // + binds before >>>, so this is (low + high) >>> 1, correct even if the sum overflows
         // int.
         int mid = low + high >>> 1;
         int midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      // For {2, 5, 9}, size 3, value 6: mid 1 sets low to 2, mid 2 sets high to 1, so the result
      // is ~2 = -3, and ~ recovers 2.
      return ~low;
   }

   public static final int binarySearchLongs(long[] array, int size, long value) {
      int high = size - 1;
      int low = 0;

      while(low <= high) {
         int mid = low + high >>> 1;
         long midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      return ~low;
   }
}
