/*
 * Reads an image from a File. fetch opens the file through B_2.a_2.d on B_2.b and wraps it with
 * v_2.h. It takes the MIME type from the file extension through MimeTypeMap and tags the source as
 * DISK. Unlike the other fetchers, it keeps no request context.
 */
package app.image.fetch;

import B3.v_2;

import Sr.B_2;

import android.webkit.MimeTypeMap;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

public final class FileFetcher implements Fetcher {
    public final File file;

    public static final class Factory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, J3.k_2 requestContext, z3.h_2 loader) {
            // Throws ClassCastException if data is not a File; the request context and loader are
            // ignored.
            return create((File) data, requestContext, loader);
        }

        public Fetcher create(File data, J3.k_2 requestContext, z3.h_2 loader) {
            return new FileFetcher(data);
        }
    }

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public Object fetch(Continuation continuation) {
        // An extension that MimeTypeMap does not know yields a null MIME type, and the result is
        // still returned.
        return new SourceResult(
                v_2.h(B_2.a_2.d(B_2.b, this.file, false, 1, null), null, null, null, 14, null),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(this.file)),
                B3.e_2.DISK);
    }
}
