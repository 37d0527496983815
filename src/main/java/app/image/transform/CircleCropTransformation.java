/*
 * Crops a bitmap to a circle. transform makes a square bitmap whose side is the source's shorter
 * edge, draws a filled circle on it, and then paints the source centered over the circle.
 * Instances carry no state, so all of them are equal and share one key.
 */
package app.image.transform;

import K3.h_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class CircleCropTransformation implements Transformation2 {
    public final String key = CircleCropTransformation.class.getName();

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Object transform(Bitmap bitmap, h_2 size, Pp.d_2 continuation) {
        // Flags 3 combine anti-aliasing and bitmap filtering, which smooth the circle's edge.
        Paint paint = new Paint(3);
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float radius = min / 2.0f;
        Bitmap createBitmap = Bitmap.createBitmap(min, min, O3.a_2.c(bitmap));
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawCircle(radius, radius, radius, paint);
        // Keep only the source pixels that fall inside the circle drawn above.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centers the source over the square. Example: a 200x100 source gives side 100 and radius
        // 50, so it is drawn at (-50, 0) and 50 px are cut from each side.
        canvas.drawBitmap(bitmap, radius - (bitmap.getWidth() / 2.0f), radius - (bitmap.getHeight() / 2.0f), paint);
        return createBitmap;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal, matching the fixed key and the class-based hashCode.
        return obj instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        return CircleCropTransformation.class.hashCode();
    }
}
