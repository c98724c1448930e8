// Stands in for the obfuscated name of support-v4's LruCache.
package android.support.v4.c;

import android.support.v4.util.LruCache;

public class f<K, V> extends LruCache<K, V> {
	public f(int maxSize) {
		super(maxSize);
	}

	public V a(K key) {
		return get(key);
	}

	public V a(K key, V value) {
		return put(key, value);
	}
}
