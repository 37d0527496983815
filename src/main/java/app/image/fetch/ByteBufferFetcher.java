/*
 * Turns a ByteBuffer into a source result. fetch writes the buffer into a new Sr.e_2 and wraps
 * that with v_2.e and requestContext.g(). The result has no MIME type and is tagged MEMORY.
 */
package app.image.fetch;

import B3.v_2;

import kotlin.coroutines.Continuation;

import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements Fetcher {
    public final ByteBuffer byteBuffer;
    public final J3.k_2 requestContext;

    public static final class Factory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, J3.k_2 requestContext, z3.h_2 loader) {
            // Throws ClassCastException if data is not a ByteBuffer; the loader argument is never
            // used.
            return create((ByteBuffer) data, requestContext, loader);
        }

        public Fetcher create(ByteBuffer data, J3.k_2 requestContext, z3.h_2 loader) {
            return new ByteBufferFetcher(data, requestContext);
        }
    }

    public ByteBufferFetcher(ByteBuffer byteBuffer, J3.k_2 requestContext) {
        this.byteBuffer = byteBuffer;
        this.requestContext = requestContext;
    }

    @Override
    public Object fetch(Continuation continuation) {
        Sr.e_2 buffer;
        try {
            buffer = new Sr.e_2();
            buffer.write(this.byteBuffer);
        } finally {
            // Runs even when write throws, so the buffer's position returns to 0, not to whatever
            // position it had before the fetch.
            this.byteBuffer.position(0);
        }
        // A null MIME type is passed because raw bytes carry no extension or name to derive one
        // from.
        return new SourceResult(v_2.e(buffer, this.requestContext.g()), null, B3.e_2.MEMORY);
    }
}
