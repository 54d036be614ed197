package solar.core;

/**
 * Array entry built on PayloadValue fields; getType returns tag 7.
 */
public class ArrayValue extends PayloadValue {

    public ArrayValue(int key, int length, Object v, int hashCode,
                      boolean isReference) {
        super(key, length, v, hashCode, isReference);
    }

    @Override
    public byte getType() {
        return 7;
    }

}
