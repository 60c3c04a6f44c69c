// Stand-in for AndroidVideoCache (com.danikula.videocache): written for this project.
package com.danikula.videocache;

import java.io.File;

/** Hears how much of a URL is cached. Called on the main thread. */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
