/*
 * Lazily creates one shared instance with double-checked locking on a volatile field, and stores
 * values only through WeakReference. get returns null both for unknown keys and for values the
 * garbage collector has cleared. A cleared entry stays in the map until remove is called or the
 * key is put again.
 */
package app.data;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakCache {

    public volatile static WeakCache instance = null;

    public static WeakCache getInstance() {
        if (instance == null) {
            synchronized (WeakCache.class) {
                if (instance == null) {
                    instance = new WeakCache();
                }
            }
        }

        return instance;
    }

    public Map refs = new HashMap();

    public Object get(String key) {
        // The cast assumes every stored value came from put, which always wraps it in a
        // WeakReference.
        Reference ref = (WeakReference) refs.get(key);
        if (ref != null)
            return ref.get();

        return null;
    }

    public void remove(String key) {
        refs.remove(key);
    }

    public void put(String key, Object value) {
        WeakReference ref = new WeakReference(value);
        refs.put(key, ref);
    }
}
