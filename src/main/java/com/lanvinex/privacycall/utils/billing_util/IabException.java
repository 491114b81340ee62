package com.lanvinex.privacycall.utils.billing_util;

/**
 * A failed billing step, carrying its IabResult.
 */
public class IabException extends Exception {
    private final IabResult mResult;

    public IabException(IabResult result) {
        super(result.getMessage());
        mResult = result;
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabResult getResult() {
        return mResult;
    }
}
