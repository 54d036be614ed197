/*
 * Returns a new zero-capacity heap buffer on each call, so no instance is shared.
 */
package app.async;

import java.nio.ByteBuffer;

public class Buffers {
    public static ByteBuffer emptyBuffer(){
        return ByteBuffer.allocate(0);
    }
}
