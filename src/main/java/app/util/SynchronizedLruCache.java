/*
 * Fixed-size object pool whose acquire and release both run under one shared lock object, so
 * threads can share it.
 */
package app.util;

import androidx.core.util.Pools;

public class SynchronizedLruCache<T> extends Pools.SimplePool {

  public final Object lock = new Object();

  public SynchronizedLruCache(int size) {
    super(size);
  }


  @Override
  public boolean release(Object key) {
    synchronized (lock) {
      return super.release(key);
    }
  }

  @Override
  public T acquire() {
    synchronized (lock){
      return (T) super.acquire();
    }
  }
}
