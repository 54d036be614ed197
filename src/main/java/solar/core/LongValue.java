/*
 * Holds a long under an int key and reports type code 4 from getType.
 */
package solar.core;

public class LongValue extends TypedValue {
    public long value;

    public LongValue(int key, long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public byte getType() {
        return 4;
    }

}
