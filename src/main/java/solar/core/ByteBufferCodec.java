/*
 * Reads and writes little-endian primitives, 7-bit varints and UTF-8 strings over a fixed byte
 * array, with the public position field as a shared cursor. Relative reads and writes advance
 * position by the bytes they use. getLong, putLong and putInt work at an absolute index and leave
 * position alone. No method grows the array or checks for room, so an overrun throws
 * ArrayIndexOutOfBoundsException, and writers must size the buffer first (for strings, with
 * utf8Length). Short strings are decoded through the reusable charBuffer, so one instance should
 * not be shared across threads.
 */
package solar.core;

import java.nio.charset.StandardCharsets;

public class ByteBufferCodec {

    public byte[] bytes;
    public int position;
    /**
     * Scratch array for decodeUtf8; ensureCharBuffer creates it on first use and later calls reuse
     * it.
     */
    public char[] charBuffer = null;

    public ByteBufferCodec(byte[] bytes) {
        this(bytes, 0);
    }

    public ByteBufferCodec(byte[] bytes, int position) {
        this.bytes = bytes;
        this.position = position;
    }

    /**
     * The capacity is fixed: writing past it throws rather than growing the array.
     */
    public ByteBufferCodec(int capacity) {
        this(new byte[capacity], 0);
    }


    /**
     * Follows the same branches as writeString, so the result is exactly the number of bytes
     * writeString emits. For example, "aé" gives 1 + 2 = 3, and a surrogate pair counts once as 4
     * bytes.
     */
    public final static int utf8Length(String str) {
        int strLength = str.length();
        int encodedLength = 0;
        for (int i = 0; i < strLength; i++) {
            char c = str.charAt(i);
            if (c <= 127) {//0-127为原始的ASCII字符。长度为1。
                encodedLength++;
            } else if (c <= 2047) {//超出ASCII码字符范围统一进行编码，编码后可以用多个字节表示。
                encodedLength += 2;
            } else if (Character.isSurrogate(c)) {//[D800-DFFF]. 需要两个Unicode字符才能表示
                // Skips the low half of the pair, which the 4-byte count already covers.
                i++;
                encodedLength += 4;
            } else {
                encodedLength += 3;
            }
        }
        return encodedLength;
    }

    public short readShort() {
        byte[] b = bytes;
        int pos = position;
        int ch1 = b[pos] & 0xFF;
        position = pos + 2;
        // Only the low byte is masked; the high byte keeps its sign when shifted. So bytes 0xFE
        // 0xFF give (short) 0xFFFFFFFE = -2.
        int ch2 = b[pos + 1] << 8;
        return (short) (ch2 | ch1);
    }

    public int readInt() {
        byte[] b = bytes;
        int pos = position;
        int ch1 = (b[pos] & 0xFF);
        int ch2 = (b[pos + 1] & 0xFF) << 8;
        int ch3 = (b[pos + 2] & 0xFF) << 16;
        // The top byte needs no mask because its sign bits shift out of the 32-bit result.
        int ch4 = b[pos + 3] << 24;
        int ret = ch4 | ch3 | ch2 | ch1;
        position = pos + 4;
        return ret;
    }

    public long readLong() {
        long ret = getLong(position);
        position += 8;
        return ret;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /**
     * A negative length maps to null and zero to "", and neither moves position; any other length
     * consumes exactly that many bytes.
     */
    public String readString(int length) {
        if (length < 0) {
            return null;
        } else if (length == 0) {
            return "";
        }
        // decodeUtf8 does not advance the cursor, so the next line is what consumes the bytes.
        String result = decodeUtf8(length);
        position += length;
        return result;
    }

    public byte[] readBytes(int len) {
        byte[] byteArray = new byte[len];
        System.arraycopy(bytes, position, byteArray, 0, len);
        position = position + len;
        return byteArray;
    }

    /**
     * Each byte carries 7 value bits, low group first, and a set top bit means another byte
     * follows. Bytes are sign-extended, so b0 >> 7 is 0 exactly when the top bit is clear.
     * Example: 0xAC 0x02 gives (0xAC & 0x7F) = 44 plus 2 << 7 = 256, so 300.
     */
    public int readVarInt() {
        byte b0 = bytes[position++];
        if (b0 >> 7 == 0)
            return b0;

        int v = b0 & 0x7F | bytes[position++] << 7;
        if (v >> 14 == 0)
            return v;

        // Each step masks v back to its finished 7-bit groups before OR-ing in the next byte,
        // clearing the sign bits the previous signed byte spread upward.
        v = v & 0x3FFF | bytes[position++] << 14;
        if (v >> 21 == 0)
            return v;

        v = v & 0x1FFFFF | bytes[position++] << 21;
        if (v >> 28 == 0)
            return v;

        // The fifth byte supplies the top 4 bits, and nothing more is read, so at most five bytes
        // are consumed.
        v = v & 0xFFFFFFF | bytes[position++] << 28;
        return v;
    }

    public byte readByte() {
        return bytes[position++];
    }

    /**
     * Writes in the same little-endian order that getLong reads and leaves position unchanged;
     * putInt below does the same with four bytes.
     */
    public void putLong(int pos, long value) {
        byte[] b = bytes;
        b[pos] = (byte) value;
        pos++;
        b[pos] = (byte) (value >> 8);
        pos++;
        b[pos] = (byte) (value >> 16);
        pos++;
        b[pos] = (byte) (value >> 24);
        pos++;
        b[pos] = (byte) (value >> 32);
        pos++;
        b[pos] = (byte) (value >> 40);
        pos++;
        b[pos] = (byte) (value >> 48);
        pos++;
        b[pos] = (byte) (value >> 56);
    }

    public void putInt(int pos, int value) {
        byte[] b = bytes;
        b[pos] = (byte) value;
        pos++;
        b[pos] = (byte) (value >> 8);
        pos++;
        b[pos] = (byte) (value >> 16);
        pos++;
        b[pos] = (byte) (value >> 24);
    }

    public long getLong(int index) {
        byte[] b = bytes;
        // Each byte is widened with 0xFF/0xFFL before shifting, so sign extension cannot spill
        // into the higher bytes.
        long r = b[index] & 0xFF;
        r |= (b[index + 1] & 0xFFL) << 8;
        r |= (b[index + 2] & 0xFFL) << 16;
        r |= (b[index + 3] & 0xFFL) << 24;
        r |= (b[index + 4] & 0xFFL) << 32;
        r |= (b[index + 5] & 0xFFL) << 40;
        r |= (b[index + 6] & 0xFFL) << 48;
        r |= (b[index + 7] & 0xFFL) << 56;
        return r;
    }

    public void writeShort(short value) {
        byte[] b = bytes;
        int pos = position;
        b[pos] = (byte) value;
        ++pos;
        b[pos] = (byte) (value >> 8);
        position = ++pos;
    }

    public void writeLong(long value) {
        putLong(position, value);
        position += 8;
    }

    public final void writeByte(byte b) {
        bytes[position++] = b;
    }

    /**
     * Encodes UTF-8 straight into the array from position, and the caller must have
     * utf8Length(str) bytes free. Example: U+00E9 becomes 0xC0|3 = 0xC3, then 0x80|0x29 = 0xA9.
     */
    public final void writeString(String str) {
        byte[] bytes = this.bytes;
        int pos = this.position;
        int strLen = str.length();
        char c;
        int i = 0;
        while (i < strLen) {
            c = str.charAt(i++);
            if (c <= 127) {//0-127为原始的ASCII字符。长度为1。
                bytes[pos++] = (byte) c;
            } else if (c <= 2047) {//超出ASCII码字符范围统一进行编码，编码后可以用多个字节表示。
                bytes[pos++] = (byte) (0xC0 | c >>> 6);
                bytes[pos++] = (byte) (0x80 | c & 0x3F);
            } else if (Character.isSurrogate(c)) {//[D800-DFFF]. 需要两个Unicode字符才能表示
                // Joins the high surrogate with the next char into one code point, consuming both
                // chars, before emitting four bytes.
                int uc = Character.toCodePoint(c, str.charAt(i++));
                bytes[pos++] = (byte) (0xF0 | uc >>> 18);
                bytes[pos++] = (byte) (0x80 | uc >>> 12 & 0x3F);
                bytes[pos++] = (byte) (0x80 | uc >>> 6 & 0x3F);
                bytes[pos++] = (byte) (0x80 | uc & 0x3F);
            } else {
                bytes[pos++] = (byte) (0xE0 | c >>> 12);
                bytes[pos++] = (byte) (0x80 | c >>> 6 & 0x3F);
                bytes[pos++] = (byte) (0x80 | c & 0x3F);
            }
        }
        this.position = pos;
    }

    /**
     * An empty source writes nothing and leaves position unchanged.
     */
    public void writeBytes(byte[] bytesSource) {
        int length = bytesSource.length;
        if (length > 0) {
            System.arraycopy(bytesSource, 0, bytes, position, length);
            position += length;
        }
    }

    /**
     * xor rang of bytes[start, start + length)
     */
    public long xorRange(int start, int length) {
        // A zero or negative length gives 0 without reading anything.
        if (length <= 0) {
            return 0;
        }
        long r = 0;
        // Whole 8-byte words are XORed as little-endian longs. The last 0 to 7 bytes go into the
        // low bytes of one more value, first byte lowest.
        int loop = length >> 3;
        int remains = length & 7;
        int pos = start;
        for (int i = 0; i < loop; ++i) {
            r ^= getLong(pos);
            pos += 8;
        }
        int loop2 = remains << 3;
        for (int i = 0, shift = 0; i < loop2; i += 8, ++pos) {
            r ^= (bytes[pos] & 0xFFL) << shift;
            shift += 8;
        }
        // The result is rotated left by 8 × (start mod 8) bits, so start 3 rotates by 24. When
        // start is a multiple of 8 the shift is 0; Java masks long shift counts to 6 bits, so r
        // >>> 64 is r and the value comes back unrotated.
        int shift = (start & 7) << 3;
        return r >>> (64 - shift) | r << shift;

    }

    /**
     * Null and empty strings write nothing, and no length is written either, so the reader must
     * know the length some other way.
     */
    public void writeOptionalString(String str) {
        if (str != null && !str.isEmpty()) {
            writeString(str);
        }
    }

    //對於數據位，外層用UTF8來解碼。凡是大於127的，全部用這個進行解碼。
    public final String decodeUtf8(int length) {
        // Reads length bytes from position without moving it. Runs over 2048 bytes go to the JDK
        // decoder. Shorter runs use the loop below, which always fits charBuffer because each byte
        // yields at most one char (a 4-byte sequence yields two).
        if (length > 2048) {
            return new String(bytes, position, length, StandardCharsets.UTF_8);
        }

        // length is at most 2048 here, so either buffer size ensureCharBuffer hands out is large
        // enough.
        final char[] chars = ensureCharBuffer(length);

        final byte[] bytes = this.bytes;
        int position = this.position;
        final int end = position + length;

        int c;
        int char2;
        int char3;
        int char4;
        int charPosition = 0;
        while (position < end) {
            // Bytes are signed, so the lead byte's value picks the branch: below -32 (up to 0xDF)
            // reads two bytes, -32 to -17 (0xE0 to 0xEF) reads three, and the rest read four.
            c = (int) bytes[position++];
            if (c >= 0) {//最高位为0，ASCII码
                chars[charPosition++] = (char) c;
            } else if (c < -32) {//最高三位为110.此时每个字符由两个字节表示。表示范围为0000 0080-0000 07FF
                char2 = (int) bytes[position++];
                chars[charPosition++] = (char) (((c & 0x1f) << 6) | (char2 & 0x3f));
            } else if (c < -16) {//最高四位为1110，此时字符由三个字节表示。表示范围为0000 0800-0000 FFFF
                char2 = (int) bytes[position++];
                char3 = (int) bytes[position++];
                chars[charPosition++] = (char) (((c & 0x0f) << 12) | ((char2 & 0x3f) << 6) | (char3 & 0x3f));
            } else {
                char2 = (int) bytes[position++];
                char3 = (int) bytes[position++];
                char4 = (int) bytes[position++];
                int var = ((c & 0x07) << 18) | ((char2 & 0x3f) << 12) | ((char3 & 0x3f) << 6) | (char4 & 0x3f);
                // 0xD7C0 is 0xD800 minus (0x10000 >> 10). So U+1F600 gives a high surrogate of
                // 0x7D + 0xD7C0 = 0xD83D and a low one of 0x200 + 0xDC00 = 0xDE00.
                chars[charPosition++] = (char) ((var >>> 10) + 0xD7C0);//取高10位
                chars[charPosition++] = (char) ((var & 0x03ff) + Character.MIN_LOW_SURROGATE);//取低10位
            }
        }

        // A lead byte near the end that claims more continuation bytes than remain pushes position
        // past end, and that input is rejected.
        if (position > end) {
            throw new IllegalArgumentException("Invalid String");
        }

        return new String(chars, 0, charPosition);

    }

    /**
     * Hands out only two sizes: 256 for a small first request, otherwise 2048. A later, larger
     * request replaces the buffer with 2048 chars, so callers must not ask for more than 2048.
     */
    public final char[] ensureCharBuffer(int minLength) {
        if (charBuffer == null) {
            if (minLength <= 256) {
                charBuffer = new char[256];
            } else {
                charBuffer = new char[2048];
            }
        } else if (charBuffer.length < minLength) {
            charBuffer = new char[2048];
        }
        return charBuffer;
    }
}
