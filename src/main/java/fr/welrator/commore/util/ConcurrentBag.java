package fr.welrator.commore.util;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A thread-safe multimap: each key holds its values in insertion order.
 */
public class ConcurrentBag<K, V> {

	private final ConcurrentHashMap<K, List<V>> bag = new ConcurrentHashMap<>();

	public void add(K key, V value) {
		bag.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(value);
	}

	/** @return the values of the key, or null when the key holds none */
	public List<V> get(K key) {
		return bag.get(key);
	}
}
