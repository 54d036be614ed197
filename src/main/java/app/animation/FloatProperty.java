package app.animation;

import android.util.Property;

/**
 * Float property that hands each value to a primitive float setter.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {
    
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    /**
     * Final so every animated value reaches setValue; a null Float fails when unboxed.
     */
    @Override
    public final void set(T object, Float value) {
        setValue(object, value);
    }

    /**
     * set float value.
     */
    public abstract void setValue(T object, float value);
}
