/*
 * Holds a double entry under an int key; getType reports tag 5.
 */
package solar.core;

public class DoubleValue extends TypedValue {
    public double value;

    public DoubleValue(int key, double value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public byte getType() {
        return 5;
    }

}
