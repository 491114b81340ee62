/*
 * Holds cache settings: a directory name, an 80 MiB disk limit, and a memory limit of one quarter
 * of the maximum heap.
 */
package com.lanvinex.privacycall.fresco;

public class ConfigConstants {
    public static final String CACHE_DIRECTORY_NAME = "lanvinex";
    public static final int MAX_DISK_CACHE_SIZE = 80*1024*1024;
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

}
