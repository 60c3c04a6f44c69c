/*
 * Callback that receives one of three cache modes: none, soft or hard.
 */
package app.callback;

public interface CacheModeListener {
    enum CacheMode {
        NONE, SOFT, HARD
    }

    void onCacheMode(CacheMode cacheMode);
}
