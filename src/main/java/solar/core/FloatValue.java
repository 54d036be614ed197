/*
 * Holds a float entry under an int key; getType reports tag 3.
 */
package solar.core;

public class FloatValue extends TypedValue {
    public float value;

    public FloatValue(int key, float value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public byte getType() {
        return 3;
    }

}
