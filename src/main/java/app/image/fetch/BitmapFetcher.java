/*
 * Turns an in-memory Bitmap into a fetch result without decoding anything. The Factory casts the
 * untyped data to Bitmap and pairs it with the request context. fetch wraps the bitmap in a
 * BitmapDrawable using resources from requestContext.g(), reports it as not converted, and tags
 * the source as MEMORY.
 */
package app.image.fetch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import kotlin.coroutines.Continuation;

public final class BitmapFetcher implements Fetcher {
    public final Bitmap bitmap;
    public final J3.k_2 requestContext;

    public static final class Factory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, J3.k_2 requestContext, z3.h_2 loader) {
            // Throws ClassCastException if data is not a Bitmap; the loader argument is never
            // used.
            return create((Bitmap) data, requestContext, loader);
        }

        public Fetcher create(Bitmap data, J3.k_2 requestContext, z3.h_2 loader) {
            return new BitmapFetcher(data, requestContext);
        }
    }

    public BitmapFetcher(Bitmap bitmap, J3.k_2 requestContext) {
        this.bitmap = bitmap;
        this.requestContext = requestContext;
    }

    @Override
    public Object fetch(Continuation continuation) {
        // The same bitmap is wrapped again on every call, and false reports that no conversion
        // took place.
        return new DrawableResult(
                new BitmapDrawable(this.requestContext.g().getResources(), this.bitmap),
                false,
                B3.e_2.MEMORY);
    }
}
