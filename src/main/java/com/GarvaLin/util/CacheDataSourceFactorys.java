/*
 * An ExoPlayer DataSource.Factory that wraps each upstream source from the given
 * DefaultDataSourceFactory in a disk cache. The cache lives in a media folder under the app's
 * cache directory and evicts least recently used data once it exceeds maxCacheSize; cached data is
 * written in files of at most maxFileSize bytes.
 */
package com.GarvaLin.util;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class CacheDataSourceFactorys implements DataSource.Factory {
    private final Context context;
    private final DefaultDataSourceFactory dataSourceFactory;
    private final long maxFileSize, maxCacheSize;
    // One cache for the process, since the library lets only one instance hold a folder at a time.
    private static SimpleCache simpleCache;

    public CacheDataSourceFactorys(DefaultDataSourceFactory dataSourceFactory, Context context, long maxCacheSize, long maxFileSize) {
        super();
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        // Built lazily on the first call; the context and maxCacheSize of whichever instance gets
        // here first apply for the whole process, and later instances reuse that cache.
        if (simpleCache == null) {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            File file = new File(context.getCacheDir(), "media");
            simpleCache = new SimpleCache(file, evictor);
        }
        // Reads from the cache use FileDataSource and writes go through CacheDataSink;
        // FLAG_BLOCK_ON_CACHE makes a read wait while another source holds the cached span, and
        // FLAG_IGNORE_CACHE_ON_ERROR falls back to the network after a cache read error.
        return new CacheDataSource(simpleCache, dataSourceFactory.createDataSource(), new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
