/*
 * Decodes one event message per metadata sample: decode wraps the buffer's bytes and parseEvent
 * reads the layout that EventMessageSerializer writes, giving a Metadata with exactly one entry.
 */
package app.emsg;

import androidx.media3.common.Metadata;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Assertions;

public final class EmsgDecoder extends SimpleMetadataDecoder {

    /**
     * Field order is fixed: two null-terminated strings, then duration and id as big-endian longs;
     * everything left up to the limit is copied as message data, so an empty tail gives an empty
     * array. checkNotNull throws if a string cannot be read.
     */
    public EventMessage parseEvent(ParsableByteArray byteReader) {
        String schemeIdUri = Assertions.checkNotNull(byteReader.readNullTerminatedString());
        String value = Assertions.checkNotNull(byteReader.readNullTerminatedString());
        long durationMs = byteReader.readLong();
        long id = byteReader.readLong();
        byte[] data = Arrays.copyOfRange(byteReader.getData(), byteReader.getPosition(), byteReader.limit());
        return new EventMessage(schemeIdUri, value, durationMs, id, data);
    }

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        // Reads from index zero of the backing array up to limit, ignoring the buffer's position
        // and array offset; a buffer without an accessible array throws.
        ParsableByteArray byteReader = new ParsableByteArray(buffer.array(), buffer.limit());
        return new Metadata(new Metadata.Entry[]{parseEvent(byteReader)});
    }
}
