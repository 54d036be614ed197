/*
 * Holds an int entry under an int key; getType reports tag 2.
 */
package solar.core;

public class IntValue extends TypedValue {
    public int value;

    public IntValue(int key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public byte getType() {
        return 2;
    }
}
