package app.animation;

import android.util.Property;

/**
 * Integer property that hands each value to a primitive int setter.
 */
public abstract class IntProperty<T> extends Property<T, Integer> {
    
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    /**
     * Final so every animated value reaches setValue; a null Integer fails when unboxed.
     */
    @Override
    public final void set(T object, Integer value) {
        setValue(object, value);
    }

    /**
     * set int value.
     */
    public abstract void setValue(T object, int value);
}
