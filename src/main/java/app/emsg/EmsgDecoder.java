package app.emsg;

import androidx.media3.common.Metadata;

import app.decoder.DecoderInputBuffer;
import app.decoder.MetadataDecoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.parser.ByteReader;
import app.parser.ParserUtil;

public final class EmsgDecoder extends MetadataDecoder {

    /**
     * Reads the serializer's layout in order: two null-terminated strings, two longs, then the
     * message data.
     */
    public EventMessage parseEvent(ByteReader byteReader) {
        String schemeIdUri = ParserUtil.checkNotNull(byteReader.readNullTerminatedString());
        String value = ParserUtil.checkNotNull(byteReader.readNullTerminatedString());
        long durationMs = byteReader.readLong();
        long id = byteReader.readLong();
        // Copies from the current position to the limit, so the event never shares the reader's
        // array.
        byte[] data = Arrays.copyOfRange(byteReader.getData(), byteReader.getPosition(), byteReader.getLimit());
        return new EventMessage(schemeIdUri, value, durationMs, id, data);
    }

    @Override
    public Metadata decode(DecoderInputBuffer inputBuffer, ByteBuffer buffer) {
        // Reads the backing array from index 0 to the limit, so the buffer must be array-backed.
        ByteReader byteReader = new ByteReader(buffer.array(), buffer.limit());
        return new Metadata(new Metadata.Entry[]{parseEvent(byteReader)});
    }
}
