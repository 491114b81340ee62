// Stand-in for Digits' DigitsException (com.digits.sdk.android), which no registry here serves: a
// sign-in failure with its error code.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {
    private final int errorCode;

    public DigitsException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
