package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

import java.util.HashMap;
import java.util.Map;

/** A base class for caching computed data by key. */
public abstract class MemoizingCache<K, V> {

  public final Map<K, V> cache = new HashMap<>();

  /** Returns the cached value for the key, computing and storing it on first access. */
  @RecentlyNonNull
  public V get(@RecentlyNonNull K key) {
    // compute runs under the lock, so callers for any key wait on it. Each key is computed once
    // unless compute throws. containsKey lets a stored null be returned without recomputing.
    synchronized (cache) {
      if (cache.containsKey(key)) {
        return cache.get(key);
      }

      V result = compute(key);
      cache.put(key, result);
      return result;
    }
  }

  @RecentlyNonNull
  public abstract V compute(@RecentlyNonNull K key);
}
