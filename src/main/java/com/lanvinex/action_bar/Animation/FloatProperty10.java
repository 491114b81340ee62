package com.lanvinex.action_bar.Animation;

/**
 * An implementation of {@link Property} to be used specifically with fields of type
 * <code>float</code>.
 *
 * @param <T> The class on which the Property is declared.
 */
public abstract class FloatProperty10<T> extends Property<T,Float> {

    public FloatProperty10(String name) {
        super(Float.class, name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Float)} that takes a primitive
     * <code>float</code>.
     */
    abstract public void setValue(T object, float value);

    /**
     * Unboxes the Float and passes it to setValue. A null value throws NullPointerException during
     * unboxing.
     */
    @Override
    final public void set(T object, Float value) {
        setValue(object, value);
    }
}
