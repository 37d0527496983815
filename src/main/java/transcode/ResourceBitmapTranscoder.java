/*
 * Delegates every transcode to v_2.b together with the Resources given at construction, which the
 * constructor first passes through k_2.d.
 */
package transcode;

import android.content.res.Resources;

import bj.u;

import ij.v_2;

import vj.k_2;

import Zi.g_2;

public class ResourceBitmapTranscoder implements ResourceTranscoder {
    public final Resources resources;

    public ResourceBitmapTranscoder(Resources resources) {
        this.resources = (Resources) k_2.d(resources);
    }

    @Override
    public u transcode(u toTranscode, g_2 options) {
        return v_2.b(this.resources, toTranscode);
    }
}
