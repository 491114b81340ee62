package com.lanvinex.privacycall.common;

public final class BuildConfig {
    public static final boolean _DEBUG = false;

    public static final long DEBUG_REMOTE_CONFIG_FETCH_REFRESH_TIME = 0;
    public static final long RELEASE_REMOTE_CONFIG_FETCH_REFRESH_TIME = 3600;                 // 3600 sec = 1 hour
}
