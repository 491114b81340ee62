/*
 * Single callback delivering the boolean result of a slide.
 */
package com.lanvinex.privacycall.listener;

public interface WhisperSlideListener {
    void onSlideResult(boolean result);
}
