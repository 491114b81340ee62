package com.lanvinex.action_bar.Animation;

/**
 * Unchecked, so callers are not forced to catch or declare it.
 */
public class NoSuchPropertyException extends RuntimeException {
    /**
     * Constructs a <code>NoSuchPropertyException</code> with the given message.
     *
     * @param s message that describes the exception
     */
    public NoSuchPropertyException(String s) {
        super(s);
    }
}
