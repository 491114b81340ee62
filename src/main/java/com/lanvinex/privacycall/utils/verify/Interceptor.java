package com.lanvinex.privacycall.utils.verify;

public interface Interceptor {
    int DEFAULT_INTERCEPTION_TIMEOUT = 50000;

    void start();
    void stop();
}
