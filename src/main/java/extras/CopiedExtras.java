/*
 * Calls the BaseExtras constructor with 2, then copies every entry of EmptyExtras.EMPTY's map into
 * this instance's own map.
 */
package extras;

import creation.BaseExtras;

import java.util.LinkedHashMap;

public final class CopiedExtras extends BaseExtras {
   public CopiedExtras() {
      super(2);
      BaseExtras initialExtras = EmptyExtras.EMPTY;
      ((LinkedHashMap)map).putAll((LinkedHashMap)initialExtras.map);
   }
}
