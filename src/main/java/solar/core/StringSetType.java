/*
 * Serializer that rebuilds a string set from a byte range: each element is a varint length
 * followed by a string read with that length, repeated until the range end.
 */
package solar.core;

import java.util.LinkedHashSet;
import java.util.Set;

public class StringSetType implements EventQueue.Serializer<Set<String>> {

    public static final StringSetType INSTANCE = new StringSetType();

    @Override
    public String tag() {
        return "StringSet";
    }

    @Override
    public Set<String> deserialize(byte[] bytes, int offset, int size) {
        Set<String> stringSet = new LinkedHashSet<>();
        // Size zero yields an empty set; LinkedHashSet keeps read order and collapses duplicates.
        if (size > 0) {
            ByteBufferCodec reader = new ByteBufferCodec(bytes, offset);
            int index = offset + size;
            for (; reader.position < index; ) {
                int len = reader.readVarInt();
                String s = reader.readString(len);
                stringSet.add(s);
            }
            // Reading past the range end means a length was malformed, so it throws.
            if (reader.position != index) {
                throw new IllegalArgumentException("Invalid String set");
            }
        }
        return stringSet;
    }

}
