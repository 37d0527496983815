/*
 * Compresses a bitmap resource with the configured format and quality into a new b_2 resource
 * holding the bytes. The no-argument constructor uses JPEG at quality 100.
 */
package transcode;

import android.graphics.Bitmap;

import bj.u;

import Zi.g_2;

import jj.b_2;

import java.io.ByteArrayOutputStream;

public class BitmapCompressEncoder implements ResourceTranscoder {
    public final Bitmap.CompressFormat compressFormat;
    /**
     * Passed straight to Bitmap.compress, which takes a 0 to 100 quality hint; lossless formats
     * such as PNG ignore it.
     */
    public final int quality;

    public BitmapCompressEncoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressEncoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public u transcode(u toTranscode, g_2 options) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) toTranscode.get();
        bitmap.compress(compressFormat, quality, outputStream);
        // The input is recycled after its bytes are written, so callers must not use toTranscode
        // after transcode returns.
        toTranscode.recycle();
        return new b_2(outputStream.toByteArray());
    }
}
