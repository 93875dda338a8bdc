/*
 * Provides the shared EMPTY instance, built with 2, that CopiedExtras copies from.
 */
package extras;

import creation.BaseExtras;

public final class EmptyExtras extends BaseExtras {
   public static final EmptyExtras EMPTY = new EmptyExtras(2);
   public EmptyExtras(int type) {
      super(type);
   }
}
