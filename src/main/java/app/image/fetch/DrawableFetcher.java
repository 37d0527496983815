/*
 * Turns a Drawable into a fetch result, converting it to a bitmap when needed. O3.k_2.t decides
 * whether to convert. If it does, O3.m_2.a.a rasterizes the drawable using the context's f(), o(),
 * n() and c() values, and the result is wrapped in a BitmapDrawable. The result reports whether
 * conversion happened and is always tagged MEMORY.
 */
package app.image.fetch;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.Continuation;

public final class DrawableFetcher implements Fetcher {
    public final Drawable drawable;
    public final J3.k_2 requestContext;

    public static final class Factory implements Fetcher.Factory {
        @Override
        public Fetcher create(Object data, J3.k_2 requestContext, z3.h_2 loader) {
            // Throws ClassCastException if data is not a Drawable; the loader argument is never
            // used.
            return create((Drawable) data, requestContext, loader);
        }

        public Fetcher create(Drawable data, J3.k_2 requestContext, z3.h_2 loader) {
            return new DrawableFetcher(data, requestContext);
        }
    }

    public DrawableFetcher(Drawable drawable, J3.k_2 requestContext) {
        this.drawable = drawable;
        this.requestContext = requestContext;
    }

    @Override
    public Object fetch(Continuation continuation) {
        boolean convertToBitmap = O3.k_2.t(this.drawable);
        // Starts as the original drawable, so that exact object is returned when no conversion is
        // needed.
        Drawable drawable = this.drawable;
        if (convertToBitmap) {
            drawable = new BitmapDrawable(this.requestContext.g().getResources(),
                    O3.m_2.a.a(this.drawable, this.requestContext.f(), this.requestContext.o(), this.requestContext.n(), this.requestContext.c()));
        }
        // The same flag that chose the conversion is reported, so consumers can tell whether they
        // received the original drawable or a rasterized copy.
        return new DrawableResult(drawable, convertToBitmap, B3.e_2.MEMORY);
    }
}
