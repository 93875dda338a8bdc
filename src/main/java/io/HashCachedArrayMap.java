/*
 * Caches the ArrayMap hash code in hashCache and resets the cache to 0 on each overridden mutating
 * call, so hashCode recomputes only after one of these changes.
 */
package io;

import maps.ArrayMap;

public final class HashCachedArrayMap extends ArrayMap
{
   public int hashCache;

   @Override
   public void clear(){
      this.hashCache = 0;
      super.clear();
   }

   @Override
   public void putAll(ArrayMap map) {
      this.hashCache = 0;
      super.putAll(map);
   }

   @Override
   public Object removeAt(int index) {
      this.hashCache = 0;
      return super.removeAt(index);
   }

   @Override
   public int hashCode() {
      // 0 means not cached, so a map whose real hash is 0 is recomputed on every call.
      if (this.hashCache == 0) {
         this.hashCache = super.hashCode();
      }
      return this.hashCache;
   }

   @Override
   public Object setValueAt(int index, Object value) {
      this.hashCache = 0;
      return super.setValueAt(index, value);
   }

   @Override
   public Object put(Object key, Object value) {
      this.hashCache = 0;
      return super.put(key, value);
   }

   public HashCachedArrayMap(int size) {
      super(size);
   }
}
