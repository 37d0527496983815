/*
 * Loads images from the app's assets, addressed by a Uri. The Factory builds a fetcher only when
 * O3.k_2.p accepts the Uri and returns null otherwise. fetch builds an asset path from the Uri's
 * path segments and opens it through the assets of requestContext.g(). The stream is wrapped with
 * v_2.f and a B3.a_2 tag, its MIME type is looked up from the path, and the source is tagged DISK.
 */
package app.image.fetch;

import B3.v_2;

import Lp.u;

import Sr.w_2;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import kotlin.coroutines.Continuation;

public final class UriFetcher implements Fetcher {
    public final Uri uri;
    public final J3.k_2 requestContext;

    public static final class Factory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, J3.k_2 requestContext, z3.h_2 loader) {
            return create((Uri) data, requestContext, loader);
        }

        public Fetcher create(Uri data, J3.k_2 requestContext, z3.h_2 loader) {
            // A rejected Uri returns null instead of a fetcher, so callers of create must handle a
            // null result.
            if (!O3.k_2.p(data)) {
                return null;
            }
            return new UriFetcher(data, requestContext);
        }
    }

    public UriFetcher(Uri uri, J3.k_2 requestContext) {
        this.uri = uri;
        this.requestContext = requestContext;
    }

    @Override
    public Object fetch(Continuation continuation) {
        try {
            // The segments pass through u.j0 and u.A0 with a "/" separator; the same path is used
            // for the asset open, the B3.a_2 tag and the MIME lookup.
            String path = u.A0(u.j0(this.uri.getPathSegments(), 1), "/", null, null, 0, null, null, 62, null);
            return new SourceResult(
                    v_2.f(w_2.d(w_2.k(this.requestContext.g().getAssets().open(path))), this.requestContext.g(), new B3.a_2(path)),
                    O3.k_2.j(MimeTypeMap.getSingleton(), path),
                    B3.e_2.DISK);
        } catch (Throwable thrown) {
            // Every Throwable, including a checked IOException from opening the asset, is rethrown
            // unchanged; the throw keyword only satisfies the compiler, because sneakyThrow never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so it never throws ClassCastException, and the
        // original exception propagates as it is.
        throw (T) thrown;
    }
}
