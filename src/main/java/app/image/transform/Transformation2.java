/*
 * Implemented by the circle and rounded-corner classes, whose transform returns a new Bitmap.
 */
package app.image.transform;

import K3.h_2;

import android.graphics.Bitmap;

public interface Transformation2 {
    String getKey();

    Object transform(Bitmap bitmap, h_2 size, Pp.d_2 continuation);
}
