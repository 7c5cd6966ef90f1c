/*
 * Stand-in for the support library's LruCache (support-v4 isn't served where this builds), which
 * android-priority-jobqueue's SQLite queue uses: the platform's LruCache does the work.
 */
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
