/*
 * String entry stored through PayloadValue fields that accepts only String values; getType reports
 * tag 6.
 */
package solar.core;

public class StringValue extends PayloadValue {

    public StringValue(int key, int length, String v, int hashCode,
                       boolean isReference) {
        super(key, length, v, hashCode, isReference);
    }

    @Override
    public byte getType() {
        return 6;
    }

}
