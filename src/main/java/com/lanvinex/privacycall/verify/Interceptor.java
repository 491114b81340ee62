/*
 * Declares a start/stop lifecycle plus a shared default interception timeout of 50000.
 */
package com.lanvinex.privacycall.verify;

public interface Interceptor {

    public void start();

    public void stop();

    public static final int DEFAULT_INTERCEPTION_TIMEOUT = 50 * 1000;

}
