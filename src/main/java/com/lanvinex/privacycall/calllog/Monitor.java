/*
 * Lifecycle contract: start and stop listening, backed by registering and unregistering content
 * observers.
 */
package com.lanvinex.privacycall.calllog;

public interface Monitor {
    void startListening(); // Start monitoring

     void stopListening();

    void registerContentObservers();

    void unregisterContentObservers();

    }
