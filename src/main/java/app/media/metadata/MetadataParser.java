/*
 * Decodes a bit-packed table into AppInfoTable metadata entries. It reads a fixed header, skips a
 * variable-length block, then loops over entries. Each entry gives a codec byte and a span of
 * tagged values, from which a publisher string and a track string are taken. Only entries with
 * both strings are kept, and null is returned when none are. Each read is preceded by a check
 * against limit, so truncated input stops the parse early.
 */
package app.media.metadata;

import androidx.media3.common.Metadata;

import com.google.common.base.Charsets;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.util.ParsableBitArray;

public final class MetadataParser extends SimpleMetadataDecoder {
  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    // The 't' check consumes one byte of buffer, but the bit array wraps the backing array from
    // its start, so parsing begins at offset 0 and covers limit bytes.
    return buffer.get() == 't'
        ? parseMetadata(new ParsableBitArray(buffer.array(), buffer.limit()), buffer.limit())
        : null;
  }

  public static Metadata parseMetadata(ParsableBitArray id3Atom) {
    // With limit at Integer.MAX_VALUE the bound checks never trip, and only the declared section
    // length stops the entry loop.
    return parseMetadata(id3Atom, Integer.MAX_VALUE);
  }

  private static Metadata parseMetadata(ParsableBitArray id3Atom, int limit) {
    // The header read below is 80 bits: 12 skipped, 12 for length, 44 skipped and 12 for tool
    // length. It ends at byte 10, hence the 10-byte minimum.
    if (id3Atom.getBytePosition() + 10 > limit) {
      return null;
    }
    id3Atom.skipBits(12);

    int numberOfStreams = id3Atom.readBits(12);

    // The position here is byte 3 (24 bits read); with numberOfStreams 20 the end is min(3 + 20 -
    // 4, limit) = 19.
    int endPosition = Math.min(id3Atom.getBytePosition() + numberOfStreams - 4, limit);

    id3Atom.skipBits(44);
    int toolLength = id3Atom.readBits(12);
    // The extra 2 bytes cover the 16 bits skipped just after the tool block.
    if (id3Atom.getBytePosition() + toolLength + 2 > limit) {
      return null;
    }
    id3Atom.skipBytes(toolLength);

    id3Atom.skipBits(16);

    List<AppInfoTable> entries = new ArrayList<>();
    while (id3Atom.getBytePosition() < endPosition) {
      // Each entry header is 48 + 8 + 4 + 12 bits, which is 9 bytes.
      if (id3Atom.getBytePosition() + 9 > limit) {
        break;
      }
      id3Atom.skipBits(48);

      int codec = id3Atom.readBits(8);

      id3Atom.skipBits(4);
      int trackNameLength = id3Atom.readBits(12);
      int trackNameStartPosition = id3Atom.getBytePosition();
      // trackNameLength bounds the whole span of tagged values that follows, not only a name.
      int trackNameEndPosition = trackNameStartPosition + trackNameLength;
      if (trackNameEndPosition > limit) {
        break;
      }
      String trackName = null;
      String publisherName = null;
      // Walk the tagged values of this entry; each value has a one-byte tag and a one-byte size.
      while (id3Atom.getBytePosition() < trackNameEndPosition) {
        if (id3Atom.getBytePosition() + 2 > limit) {
          break;
        }
        int keyTag = id3Atom.readBits(8);
        int valueSize = id3Atom.readBits(8);
        int valueEndPosition = id3Atom.getBytePosition() + valueSize;
        if (valueEndPosition > limit) {
          break;
        }
        // Tag 2 needs 3 more bytes for its 16-bit value tag and the 8 skipped bits.
        if (keyTag == 2 && id3Atom.getBytePosition() + 3 <= limit) {
          int valueTag = id3Atom.readBits(16);
          id3Atom.skipBits(8);
          if (valueTag == 0x0003) {
            while (id3Atom.getBytePosition() < valueEndPosition) {
              int publisherNameLength = id3Atom.readBits(8);
              if (id3Atom.getBytePosition() + publisherNameLength + 1 > limit) {
                break;
              }
              // Each pass overwrites publisherName, so the last one read in this value wins.
              publisherName = id3Atom.readBytesAsString(publisherNameLength, Charsets.US_ASCII);
              int skip = id3Atom.readBits(8);
              // skip counts the length-prefixed items that follow; each is skipped by its one-byte
              // length.
              for (int i = 0; i < skip; i++) {
                if (id3Atom.getBytePosition() >= limit) {
                  break;
                }
                id3Atom.skipBytes(id3Atom.readBits(8));
              }
            }
          }
        } else if (keyTag == 21) {
          trackName = id3Atom.readBytesAsString(valueSize, Charsets.US_ASCII);
        }

        // Set position to end of value.
        id3Atom.setPosition(valueEndPosition * 8);
      }

      // Set position to end of track name.
      id3Atom.setPosition(trackNameEndPosition * 8);
      // Entries missing either string are dropped; publisher "A" and track "B" would give the
      // string "AB".
      if (publisherName != null && trackName != null) {
        entries.add(new AppInfoTable(codec, publisherName + trackName));
      }
    }

    // Returns null rather than an empty Metadata when no entry was complete.
    return entries.isEmpty() ? null : new Metadata(entries);
  }
}
