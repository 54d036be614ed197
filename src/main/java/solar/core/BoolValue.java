/*
 * Holds a boolean entry under an int key; getType reports tag 1.
 */
package solar.core;

public class BoolValue extends TypedValue {
    public boolean value;

    public BoolValue(int key, boolean value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public byte getType() {
        return 1;
    }

}
