// Stand-in for Reprint's AuthenticationFailureReason (com.github.ajalt.reprint.core), which no registry
// here serves: why a fingerprint authentication failed.
package com.github.ajalt.reprint.core;

public enum AuthenticationFailureReason {
    /** The device has no fingerprint hardware. */
    NO_HARDWARE
}
