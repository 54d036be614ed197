/*
 * Set entry whose fields all live in PayloadValue; getType reports tag 8.
 */
package solar.core;

public class SetValue extends PayloadValue {

    public SetValue(int key, int length, Object v, int hashCode,
                    boolean isReference) {
        super(key, length, v, hashCode, isReference);
    }

    @Override
    public byte getType() {
        return 8;
    }

}
