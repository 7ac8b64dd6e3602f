/*
 * Keeps a process-wide static HashMap of KeyValuePair entries, keyed either by a class's canonical
 * name or by any string. The class-based methods only derive that name and delegate to the
 * string-based ones. Every put stores the value together with a flag string. consumeFlag reads an
 * entry once and removes it.
 */
package app.data;

import com.lanvevio.anjia.models.KeyValuePair;

import java.util.HashMap;
import java.util.Map;

import app.util.DateUtils;

public class KeyValueStore {

    public static Map<String, KeyValuePair> entries = new HashMap<>();

    public static <T> KeyValuePair getByClass(Class<T> tClass) {
        // getCanonicalName returns null for anonymous and local classes, so all such classes share
        // the single null key in this HashMap.
        String key = tClass.getCanonicalName();
        return getByName(key);
    }

    public static KeyValuePair getByName(String key) {
        return entries.get(key);
    }

    public static <T> boolean consumeFlagByClass(Class<T> tClass) {
        String key = tClass.getCanonicalName();
        return consumeFlagByName(key);
    }

    /**
     * Parses the pair's getValue() through DateUtils.parseBooleanSafe. The finally block removes
     * the entry even if parsing throws, so each stored entry can be consumed only once. A missing
     * key yields false.
     */
    public static boolean consumeFlagByName(String key) {
        KeyValuePair kvp = entries.get(key);
        if (kvp != null) {
            try {
                return DateUtils.parseBooleanSafe(kvp.getValue());
            } finally {
                entries.remove(key);
            }
        }
        entries.remove(key);
        return false;
    }

    public static <T> void removeByClass(Class<T> tClass) {
        String key = tClass.getCanonicalName();
        removeByName(key);
    }

    public static void removeByName(String key) {
        entries.remove(key);
    }

    public static <T> void putByClass(Class<T> tClass, String value) {
        putByClassWithFlag(tClass, value, true);
    }

    public static <T> void putByClassWithFlag(Class<T> tClass, String value, boolean flag) {
        String key = tClass.getCanonicalName();
        putByNameWithFlag(key, value, flag);
    }

    public static void putByName(String key, String value) {
        putByNameWithFlag(key, value, true);
    }

    public static void putByNameWithFlag(String key, String value, boolean flag) {
        // The flag is stored as its text form, "true" or "false". Putting the same key again
        // replaces the earlier pair.
        entries.put(key, new KeyValuePair(value, String.valueOf(flag)));
    }
}
