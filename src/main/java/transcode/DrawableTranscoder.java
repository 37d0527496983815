/*
 * Dispatches on the drawable's runtime class and leaves the actual conversion to the two
 * transcoders passed in, so the output type is whatever they produce. The bitmap pool is used only
 * on the BitmapDrawable path.
 */
package transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import bj.u;

import cj.d_2;

import ij.e_2;

import mj.c_2;

import Zi.g_2;

/**
 * Transcodes a {@link BitmapDrawable} through its bitmap with the bitmap transcoder and a
 * {@link c_2} with the gif transcoder; any other drawable gives null.
 */
public final class DrawableTranscoder implements ResourceTranscoder {
    public final ResourceTranscoder bitmapTranscoder;
    public final ResourceTranscoder gifTranscoder;
    public final d_2 bitmapPool;

    public DrawableTranscoder(
            d_2 bitmapPool,
            ResourceTranscoder bitmapTranscoder,
            ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public u transcode(u toTranscode, g_2 options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            u bitmapResource =
                    e_2.b(
                            ((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof c_2) {
            // Here the original drawable resource itself goes to gifTranscoder unchanged.
            return gifTranscoder.transcode(identity(toTranscode), options);
        }
        // Any other drawable class yields null, so callers of this transcoder must handle a null
        // result.
        return null;
    }

    public static u identity(u resource) {
        return resource;
    }
}
