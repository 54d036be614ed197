/*
 * Turns per-property arrays of keyframe fractions and values into one ObjectAnimator on an
 * AnimatedProperty target. Callers register value sets with addFloatValues or addValues, and each
 * set is kept in a ValuesHolder keyed by property name. Duration and interpolator come from the
 * fluent setters. build() then rotates every set so that position startIndex plays first, and
 * wraps each set into a PropertyValuesHolder.
 */
package app.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.anim.AnimUtils;
import app.animatable.AnimatedProperty;

/**
 * Builds an ObjectAnimator from keyframe fractions and values.
 */

public class KeyframesBuilder {
    /**
     * Index of the keyframe that becomes fraction 0 in build(); it must be below every registered
     * array's length, or reading fractions[startIndex] throws.
     */
    public int startIndex = 0;
    public long duration = 2000;
    // -1 repeats forever
    public int repeatCount = -1;

    public AnimatedProperty target;
    public Interpolator interpolator;
    /**
     * Keyed by property name, so registering the same property twice keeps only the later values.
     */
    public Map<String, ValuesHolder> valuesHolders = new HashMap<>();

    public KeyframesBuilder(AnimatedProperty target) {
        this.target = target;
    }

    public ObjectAnimator build() {
        PropertyValuesHolder[] holders = new PropertyValuesHolder[valuesHolders.size()];
        int i = 0;
        for (Map.Entry<String, ValuesHolder> entry : valuesHolders.entrySet()) {
            ValuesHolder holder = entry.getValue();
            Keyframe[] keyframes = new Keyframe
                    [holder.fractions.length];
            float standard = holder.fractions[startIndex];
            for (int j = startIndex; j < startIndex + holder.values.length; j++) {
                int index = j - startIndex;
                // j runs from startIndex for values.length steps, so the modulo walks the arrays
                // from startIndex to the end and then wraps back from 0.
                int fractionIndex = j % holder.values.length;
                // Shifts each fraction so the start keyframe sits at 0 and moves earlier ones past
                // the last fraction: with fractions {0, 0.2, 1} and startIndex 1, standard is 0.2,
                // giving 0, then 0.8, then 0 - 0.2 + 1 = 0.8 for the wrapped first entry.
                float realFraction = holder.fractions[fractionIndex] - standard;
                if (realFraction < 0) {
                    realFraction += holder.fractions[holder.fractions.length - 1];
                }
                // Float sets use float keyframes; any other holder falls back to object keyframes.
                if (holder instanceof FloatValues) {
                    keyframes[index] = Keyframe.ofFloat(realFraction,
                            (Float) holder.values[fractionIndex]);
                } else {
                    keyframes[index] = Keyframe.ofObject(realFraction, holder.values[fractionIndex]);
                }

            }
            holders[i++] = PropertyValuesHolder.ofKeyframe(holder.property, keyframes);
        }
        // All holders animate the one target together with the shared duration, repeat count and
        // interpolator.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                holders);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public final void addValues(float[] fractions, Property property, Float[] values) {
        // Throws IllegalStateException before storing, so a holder's fractions and values always
        // have equal length, which build() relies on when it sizes keyframes from fractions and
        // loops over values.
        checkLengths(fractions.length, values.length);
        valuesHolders.put(property.getName(), new FloatValues(
                fractions, property, values));
    }

    /**
     * Sets an interpolator built from the given fractions.
     */
    public KeyframesBuilder setFractions(float... fractions) {
        // Replaces any interpolator set earlier.
        setInterpolator(AnimUtils.pathInterpolator(fractions));
        return this;
    }

    public KeyframesBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public KeyframesBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public final void checkLengths(int fractionLen, int valuesLen) {
        if (fractionLen != valuesLen) {
            throw new IllegalStateException(
                    String.format(Locale.getDefault(),
                            "The fractions.length must equal values.length, " +
                                    "fraction.length[%d], values.length[%d]",
                            fractionLen, valuesLen));
        }
    }

    public KeyframesBuilder addFloatValues(float[] fractions, Float... values) {
        addValues(fractions, AnimatedProperty.FLOAT_VALUE, values);
        return this;
    }

    public class FloatValues extends ValuesHolder<Float> {
        public FloatValues(float[] fractions, Property property, Float[] values) {
            super(fractions, property, values);
        }
    }

    public class ValuesHolder<T> {
        public float[] fractions;
        public Property property;
        public T[] values;

        public ValuesHolder(float[] fractions, Property property, T[] values) {
            this.fractions = fractions;
            this.property = property;
            this.values = values;
        }
    }
}
