package pool;

/** Simple object pool. */
public interface ObjectPool {
  /**
   * Releases {@code instance} back to this pool.
   *
   * @param instance The instance to release.
   * @return Whether the instance was put in the pool.
   */
  boolean release(Object instance);

  /**
   * Takes an instance from this pool; the counterpart of release.
   */
  Object acquire();
}
