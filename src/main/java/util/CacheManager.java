/*
 * Shares objects across screens through one static int-keyed map.
 */
package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects handed from one screen to the next, under an int key.
 */
public class CacheManager {

    /**
     * Static, so entries outlive any screen; nothing here removes them, and a put only overwrites.
     */
    private static final Map<Integer, Object> cache = new HashMap<>();

    public static void put(int key, Object value) {
        cache.put(key, value);
    }

    public static Object get(int key) {
        return cache.get(key);
    }

    public static boolean contains(int key) {
        return cache.containsKey(key);
    }
}
