/*
 * Rounds the corners of a bitmap, with a separate radius for each corner. transform picks an
 * output size with computeOutputSize, scales and centers the source through a shader matrix, and
 * fills a rounded-rectangle path with that shader. The key, equals and hashCode all depend on the
 * four radii, so transformations with the same radii are equal and share a key.
 */
package app.image.transform;

import K3.g_2;
import K3.h_2;

import Kp.s_2;
import Kp.z_2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

public final class RoundedCornersTransformation implements Transformation2 {
    public final float bottomLeft;
    public final float bottomRight;
    public final String key;
    public final float topLeft;
    public final float topRight;

    public RoundedCornersTransformation(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        // The negated comparisons also reject NaN, because NaN >= 0 is false; any negative radius
        // throws as well.
        if (!(topLeft >= 0.0f) || !(topRight >= 0.0f) || !(bottomLeft >= 0.0f) || !(bottomRight >= 0.0f)) {
            throw new IllegalArgumentException("All radii must be >= 0.".toString());
        }
        // Example: new RoundedCornersTransformation(8f) gets the key class name +
        // "-8.0,8.0,8.0,8.0".
        this.key = RoundedCornersTransformation.class.getName() + "-" + topLeft + "," + topRight + "," + bottomLeft + "," + bottomRight;
    }

    public RoundedCornersTransformation(float radius) {
        this(radius, radius, radius, radius);
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Object transform(Bitmap bitmap, h_2 size, Pp.d_2 continuation) {
        Paint paint = new Paint(3);
        s_2 outputSize = computeOutputSize(bitmap, size);
        int outputWidth = ((Number) outputSize.a()).intValue();
        int outputHeight = ((Number) outputSize.b()).intValue();
        Bitmap createBitmap = Bitmap.createBitmap(outputWidth, outputHeight, O3.a_2.c(bitmap));
        Canvas canvas = new Canvas(createBitmap);
        // Clears the new bitmap to fully transparent pixels, so the area outside the rounded path
        // stays see-through.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Matrix matrix = new Matrix();
        float computeScale = (float) B3.g_2.c(bitmap.getWidth(), bitmap.getHeight(), outputWidth, outputHeight, g_2.FILL);
        float width = bitmap.getWidth() * computeScale;
        float height = computeScale * bitmap.getHeight();
        // Center the scaled source inside the output bitmap.
        matrix.setTranslate((outputWidth - width) / 2.0f, (outputHeight - height) / 2.0f);
        // Because the scale is applied before the translation, with scale s a 100x50 source in an
        // 80x80 output is offset by ((80-100s)/2, (80-50s)/2).
        matrix.preScale(computeScale, computeScale);
        // CLAMP repeats edge pixels wherever the scaled source does not cover the output.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        float topLeft = this.topLeft;
        float topRight = this.topRight;
        float bottomRight = this.bottomRight;
        float bottomLeft = this.bottomLeft;
        // Radii pairs in the order top-left, top-right, bottom-right, bottom-left.
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return createBitmap;
    }

    /**
     * Returns a pair read back by a() as the width and by b() as the height. When K3.b_2.b(size)
     * is true, the bitmap's own size is used. When both dimensions are K3.c_2.a_2, their values
     * are used directly. Otherwise one scale comes from B3.g_2.c, and each bitmap edge is
     * multiplied by it and passed through bq.a_2.c.
     */
    public final s_2 computeOutputSize(Bitmap bitmap, h_2 size) {
        if (K3.b_2.b(size)) {
            return z_2.a(Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight()));
        }
        K3.c_2 width = size.a();
        K3.c_2 height = size.b();
        if ((width instanceof K3.c_2.a_2) && (height instanceof K3.c_2.a_2)) {
            return z_2.a(Integer.valueOf(((K3.c_2.a_2) width).a), Integer.valueOf(((K3.c_2.a_2) height).a));
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        K3.c_2 horizontal = size.d();
        // A dimension that is not K3.c_2.a_2 is passed on as Integer.MIN_VALUE.
        int px = horizontal instanceof K3.c_2.a_2 ? ((K3.c_2.a_2) horizontal).a : Integer.MIN_VALUE;
        K3.c_2 vertical = size.c();
        double computeScale = B3.g_2.c(bitmapWidth, bitmapHeight, px, vertical instanceof K3.c_2.a_2 ? ((K3.c_2.a_2) vertical).a : Integer.MIN_VALUE, g_2.FILL);
        return z_2.a(Integer.valueOf(bq.a_2.c(bitmap.getWidth() * computeScale)), Integer.valueOf(bq.a_2.c(computeScale * bitmap.getHeight())));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation roundedCornersTransformation = (RoundedCornersTransformation) obj;
        return this.topLeft == roundedCornersTransformation.topLeft && this.topRight == roundedCornersTransformation.topRight && this.bottomLeft == roundedCornersTransformation.bottomLeft && this.bottomRight == roundedCornersTransformation.bottomRight;
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier combination over the same four radii that equals
        // compares.
        return (((((Float.hashCode(this.topLeft) * 31) + Float.hashCode(this.topRight)) * 31) + Float.hashCode(this.bottomLeft)) * 31) + Float.hashCode(this.bottomRight);
    }
}
