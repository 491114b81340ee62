package com.lanvinex.action_bar.Animation;

/**
 * A named value of type V on objects of type T, read through get. set throws unless a subclass
 * overrides it, as FloatProperty10 does.
 *
 * @param <T> The class on which the property is declared.
 * @param <V> The type of the property's value.
 */
public abstract class Property<T, V> {

    private final String mName;
    private final Class<V> mType;

    public Property(Class<V> type, String name) {
        mName = name;
        mType = type;
    }

    public void set(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public abstract V get(T object);

    public String getName() {
        return mName;
    }

    public Class<V> getType() {
        return mType;
    }
}
