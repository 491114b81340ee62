package com.lanvinex.action_bar.Animation;

/**
 * This interface must be implemented by all evaluators that can interpolate between two
 * object values.
 */
public interface TypeEvaluator<T> {

    /**
     * This function returns the result of interpolating between the start and end values, with
     * <code>fraction</code> representing the proportion between the start and end values.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value.
     * @param endValue   The end value.
     * @return The interpolated value for the given <code>fraction</code> parameter.
     */
    public T evaluate(float fraction, T startValue, T endValue);

}
