package com.zalritra.devil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU caching is achieved by overriding method
 * {@link LinkedHashMap#removeEldestEntry(java.util.Map.Entry)} to remove oldest
 * entry according to access-order of map.
 */
public class LRUCache<K, V> {
	private Map<K, V> cache;
	private CacheEntryRemovedListener<K, V> entryRemovedListener;

	public LRUCache(final int maxEntries) {
		// Access order (true) makes get and put move an entry to the newest end, so eviction drops
		// the least recently used.
		cache = new LinkedHashMap<K, V>(maxEntries + 1, 0.75F, true) {
			@Override
			public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				boolean eldestEntryRemoved = false;
				// Called after each put; the listener hears of the evicted entry before the map
				// removes it. maxEntries 0 evicts every insert.
				if (size() > maxEntries) {
					if (entryRemovedListener != null) {
						entryRemovedListener.notifyEntryRemoved(
								eldest.getKey(), eldest.getValue());
					}
					eldestEntryRemoved = true;
				}

				return eldestEntryRemoved;
			}
		};
	}

	public void add(K key, V value) {
		cache.put(key, value);
	}

	public V get(K key) {
		return cache.get(key);
	}

	public Collection<V> retrieveAll() {
		return cache.values();
	}

	public void setEntryRemovedListener(
			CacheEntryRemovedListener<K, V> entryRemovedListener) {
		this.entryRemovedListener = entryRemovedListener;
	}

	/**
	 * {@link LRUCache} allows caller of {@link LRUCache} to listen to
	 * cache-entry-removed action. when a cache entry is removed from
	 * {@link LRUCache} it notifies its listener for same.
	 */
	public interface CacheEntryRemovedListener<K, V> {
		public void notifyEntryRemoved(K key, V value);
	}
}
