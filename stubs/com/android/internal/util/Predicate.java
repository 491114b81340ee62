package com.android.internal.util;

/**
 * Stand-in for the framework's internal Predicate, which older Android releases held and the served
 * Fresco 1.5.0 image pipeline still calls; the Android 15 runtime no longer has it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
