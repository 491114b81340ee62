/*
 * Builds Fresco image pipeline configurations, one with the pipeline's default network fetcher and
 * one that fetches through an OkHttp client carrying RequestInterceptorGzip, and keeps each in its
 * own static field so later calls return the same instance. Both getters create a builder, run the
 * same three helpers on it (cache limits, a logging request listener, downsampling) and then build
 * it, though in different orders. The helpers only set options on the builder they are given.
 */
package com.lanvinex.privacycall.fresco.imagepipeline;

import android.content.Context;

import com.lanvinex.privacycall.api.interceptor.RequestInterceptorGzip;
import com.lanvinex.privacycall.fresco.ConfigConstants;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public class ImagePipelineConfigFactory {

    /**
     * Filled lazily on the first call to getImagePipelineConfig; being public and non-final, other
     * code can also replace or clear it.
     */
    public static ImagePipelineConfig sImagePipelineConfig = null;
    public static ImagePipelineConfig sOkHttpImagePipelineConfig = null;

    /**
     * Name of the on-disk cache subdirectory, where Imagepipeline cached images will be stored.
     */
    public static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";

    /**
     * Returns ImagePipelineConfig.
     *
     * @param context application's context
     * @return ImagePipelineConfig
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Only the first call's context is used; once the field is set, later calls ignore their
        // context and return the cached config.
        if (sImagePipelineConfig == null) {
            ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);
            configureCaches(configBuilder, context);
            configureLoggingListeners(configBuilder);
            configureOptions(configBuilder);
            sImagePipelineConfig = configBuilder.build();
        }
        return sImagePipelineConfig;
    }

    /**
     * Returns OkHttp based ImagePipelineConfig.
     *
     * @param context application's context
     * @return ImagePipelineConfig
     */
    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        if (null == sOkHttpImagePipelineConfig) {
            // A new OkHttpClient is built here, once per cached config, with the gzip interceptor
            // as its only added interceptor.
            ImagePipelineConfig.Builder configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context,
                    new OkHttpClient.Builder().addInterceptor(new RequestInterceptorGzip()).build());
            configureOptions(configBuilder);
            configureCaches(configBuilder, context);
            configureLoggingListeners(configBuilder);
            sOkHttpImagePipelineConfig = configBuilder.build();
        }
        return sOkHttpImagePipelineConfig;
    }

    /**
     * Configures disk and memory cache not to exceed common limits
     */
    public static void configureCaches(
            ImagePipelineConfig.Builder configBuilder,
            Context context) {
        // The limits are set in bytes only: both entry counts and the per-entry size are
        // Integer.MAX_VALUE, so MAX_MEMORY_CACHE_SIZE is the effective cap for both the cache and
        // its eviction queue.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                ConfigConstants.MAX_MEMORY_CACHE_SIZE, // Max total memory cache. (bytes)
                Integer.MAX_VALUE, // Max entries in the cache.
                ConfigConstants.MAX_MEMORY_CACHE_SIZE, // Max eviction queue size (in bytes).
                Integer.MAX_VALUE, // Max entries in eviction queue.
                Integer.MAX_VALUE); // Max cache entry size.

        configBuilder
                .setBitmapMemoryCacheParamsSupplier(
                        new Supplier<MemoryCacheParams>() {
                            @Override
                            public MemoryCacheParams get() {
                                // The same params object is returned on every call, so the limits
                                // never change while the config is in use.
                                return bitmapCacheParams;
                            }
                        })
                .setMainDiskCacheConfig(
                        DiskCacheConfig.newBuilder(context)
                                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                                .setMaxCacheSize(ConfigConstants.MAX_DISK_CACHE_SIZE)
                                .build());
    }

    /**
     * Configures logging
     */
    public static void configureLoggingListeners(ImagePipelineConfig.Builder configBuilder) {
        // Each call builds a new one-element set and sets it on the builder, so
        // RequestLoggingListener is the only listener this helper supplies.
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        configBuilder.setRequestListeners(requestListeners);
    }

    /**
     * Configures boolean options
     */
    public static void configureOptions(ImagePipelineConfig.Builder configBuilder) {
        // With downsampling on, images can be decoded at a reduced size when a request asks for a
        // resize.
        configBuilder.setDownsampleEnabled(true);
    }
}
