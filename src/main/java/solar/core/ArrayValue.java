package solar.core;

/**
 * Array entry built on TypedValue3 fields; getType returns tag 7.
 */
public class ArrayValue extends TypedValue3 {

    public ArrayValue(int key, int length, Object v, int hashCode,
                      boolean isReference) {
        super(key, length, v, hashCode, isReference);
    }

    @Override
    public byte getType() {
        return 7;
    }

}
