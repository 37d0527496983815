/*
 * Wraps a byte array in a ByteBuffer backed by that same array; the edit target is ignored.
 */
package app.converter;

import app.request.EditTarget;

import java.nio.ByteBuffer;

public final class ByteArrayConverter implements Converter2 {
    @Override
    public Object convert(Object obj, EditTarget editTarget) {
        return toByteBuffer((byte[]) obj, editTarget);
    }

    public ByteBuffer toByteBuffer(byte[] bArr, EditTarget editTarget) {
        return ByteBuffer.wrap(bArr);
    }
}
