package pool;

/**
 * Synchronized pool implementation that guards the pool methods through a synchronized block.
 *
 */
public final class SynchronizedPool extends SimplePool {

  /**
   * Both methods hold this one monitor, so acquire and release on a pool never interleave.
   */
  public final Object lock = new Object();

  public SynchronizedPool(int maxPoolSize) {
    super(maxPoolSize);
  }

  @Override
  public boolean release(Object instance) {
    synchronized (lock) {
      return super.release(instance);
    }
  }

  @Override
  public Object acquire() {
    synchronized (lock) {
      return super.acquire();
    }
  }
}
