/*
 * Memoizes compiled regular expressions by their source string in a bounded least-recently-used
 * map. compileCached looks the string up, compiles it on a miss and stores the result, so a
 * repeated pattern is compiled once until it is evicted.
 */
package app.matching;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
    public LruMap lruCache;

    public static class LruMap {
        public int maxSize;
        public LinkedHashMap map;

        public LruMap(int maxSize) {
            this.maxSize = maxSize;
            // Access-ordered map that drops the least recently used entry once maxSize is exceeded.
            this.map = new LinkedHashMap(((maxSize * 4) / 3) + 1, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry eldest) {
                    return size() > LruMap.this.maxSize;
                }
            };
        }

        /**
         * Both accessors lock this LruMap because, with access ordering, even get reorders the
         * map's entries.
         */
        public synchronized Object get(Object key) {
            return this.map.get(key);
        }

        public synchronized void put(Object key, Object value) {
            this.map.put(key, value);
        }
    }

    public PatternCache(int capacity) {
        this.lruCache = new LruMap(capacity);
    }

    public Pattern compileCached(String key) {
        Pattern cached = (Pattern) this.lruCache.get(key);
        // On a miss get and put lock separately, so concurrent misses on one key may each compile,
        // and the later put replaces the earlier entry.
        if (cached == null) {
            cached = Pattern.compile(key);
            this.lruCache.put(key, cached);
        }
        return cached;
    }
}
