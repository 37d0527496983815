/*
 * Pulls the base-32 payload out of a frame laid out as an optional header, two fixed marker bytes,
 * the payload and two trailing bytes. The payload is decoded with its own 32-character alphabet. A
 * frame that does not fit this layout, or fails to decode, yields null.
 */
package com.garterel.codec;

import app.barcode.codec.ByteDecoder;

public final class Base32FrameDecoder implements ByteDecoder {
    public byte[] header;
    public Base32Codec codec;

    public Base32FrameDecoder(byte[] header) {
        this.header = header;
        this.codec = new Base32Codec("123456789ABCDEFGHJKMNPQRSTUVWXYZ");
    }

    @Override
    public byte[] decode(byte[] frame) {
        int offset = header != null ? header.length : 0;
        
        // Only the header's length is used, not its bytes. Example: a 3-byte header needs a frame
        // of at least 7 bytes, with the markers at index 3 and 4.
        if (frame == null || offset + 4 > frame.length || 0x3C != frame[offset] || 0x7E != frame[offset + 1]) {
            return null;
        }

        offset += 2;

        // The payload runs from after the markers up to the last two bytes, which are left out,
        // and is read with the platform default charset. A 10-byte frame with a 3-byte header
        // gives a 3-byte payload.
        String base32 = new String(frame, offset, frame.length - offset - 2);

        try {
            return codec.decode(base32);
        } catch(Base32Codec.DecodeException error) {
            return null;
        }
    }
}
