/*
 * Encodes an EventMessage into the byte layout that EmsgDecoder.parseEvent reads back, reusing one
 * growable buffer and stream per instance; each serialize call resets that buffer first, so calls
 * on one instance must not overlap.
 */
package app.emsg;

import androidx.media3.extractor.metadata.emsg.EventMessage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EventMessageSerializer {
    
    public final ByteArrayOutputStream buffer;
    public final DataOutputStream stream;

    public EventMessageSerializer() {
        buffer = new ByteArrayOutputStream(512);
        stream = new DataOutputStream(buffer);
    }

    /**
     * writeBytes keeps only the low eight bits of each char, so only single-byte characters
     * round-trip; the zero byte is the terminator the decoder stops at.
     */
    public static void writeNullTerminatedString(DataOutputStream stream, String value) throws IOException {
        stream.writeBytes(value);
        stream.writeByte(0);
    }

    public byte[] serialize(EventMessage eventMessage) {
        buffer.reset();
        try {
            writeNullTerminatedString(stream, eventMessage.schemeIdUri);
            String value = eventMessage.value;
            // A null value becomes an empty string, written as a lone zero byte, so the decoder
            // still finds two terminated strings.
            if (value == null) {
                value = "";
            }
            writeNullTerminatedString(stream, value);
            stream.writeLong(eventMessage.durationMs);
            stream.writeLong(eventMessage.id);
            stream.write(eventMessage.messageData);
            stream.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
