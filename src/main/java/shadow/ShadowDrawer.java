/*
 * Paints soft shadow pieces on an Android Canvas: a gradient-filled arc for a corner and a
 * gradient-filled rectangle for an edge. Three colors derived from one base color drive both
 * gradients, and fillPaint takes the first of them. The color and stop arrays are static, so every
 * instance writes into the same arrays just before each gradient is built. Both draw methods
 * change the RectF they are given and wrap their drawing in canvas save and restore.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import colors.ColorTools;

public class ShadowDrawer {

    public static final int[] radialColors = new int[4];

    /**
     * drawCorner rewrites entries 1 and 2 on each call; entries 0 and 3 stay at the gradient's
     * center and rim.
     */
    public static final float[] radialStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};

    public final Path cornerPath = new Path();

    public final Paint erasePaint = new Paint();

    public final Paint fillPaint = new Paint();

    public final Paint radialPaint;

    public final Paint linearPaint;

    public int colorOpaque;
    public int colorMid;
    public int colorClear;

    public ShadowDrawer() {
        this(-16777216);
    }

    public ShadowDrawer(int color) {
        // updateColors can set fillPaint here because field initializers run before the
        // constructor body.
        updateColors(color);
        erasePaint.setColor(0);
        radialPaint = new Paint(4);
        radialPaint.setStyle(Paint.Style.FILL);
        // Builds linearPaint as a copy of radialPaint, so it starts with the same flags and fill
        // style.
        linearPaint = new Paint(radialPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF cornerPoint, int shadowSize, float angle, float degree) {
        // A negative sweep keeps the rect as given and orders the colors 0, clear, mid, opaque.
        // Otherwise the wedge is traced, the rect grows by shadowSize and the colors run from
        // opaque to clear.
        boolean isFlag0 = degree < 0.0f;
        Path cornerPath = this.cornerPath;
        if (isFlag0) {
            int[] radialColors = ShadowDrawer.radialColors;
            radialColors[0] = 0;
            radialColors[1] = this.colorClear;
            radialColors[2] = this.colorMid;
            radialColors[3] = this.colorOpaque;
        } else {
            // The wedge is traced before the rect is enlarged, so it covers the inner corner area.
            cornerPath.rewind();
            cornerPath.moveTo(cornerPoint.centerX(), cornerPoint.centerY());
            cornerPath.arcTo(cornerPoint, angle, degree);
            cornerPath.close();
            // A negative inset grows the caller's rect in place: with shadowSize 5, a 30-wide rect
            // becomes 40 wide.
            float f3 = -shadowSize;
            cornerPoint.inset(f3, f3);
            int[] radialColors2 = ShadowDrawer.radialColors;
            radialColors2[0] = 0;
            radialColors2[1] = this.colorOpaque;
            radialColors2[2] = this.colorMid;
            radialColors2[3] = this.colorClear;
        }
        float f4 = cornerPoint.width() / 2;
        // Returning before canvas.save means an empty or inverted rect draws nothing and leaves
        // the canvas untouched.
        if (f4 <= 0.0f) {
            return;
        }
        // Radius 20 with shadowSize 5 gives f5 = 1 - 5/20 = 0.75, and the middle stop becomes 0.75
        // + 0.25/2 = 0.875.
        float f5 = 1.0f - (shadowSize / f4);
        float[] radialStops = ShadowDrawer.radialStops;
        radialStops[1] = f5;
        radialStops[2] = f5 + ((1.0f - f5) / 2.0f);
        RadialGradient radialGradient = new RadialGradient(cornerPoint.centerX(), cornerPoint.centerY(), f4, ShadowDrawer.radialColors, ShadowDrawer.radialStops, Shader.TileMode.CLAMP);
        radialPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1.0f, cornerPoint.height() / cornerPoint.width());
        if (!isFlag0) {
            // DIFFERENCE clipping keeps all later drawing outside the wedge traced above.
            canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
            canvas.drawPath(cornerPath, erasePaint);
        }
        canvas.drawArc(cornerPoint, angle, degree, true, radialPaint);
        // Restoring undoes the matrix, the scale and the clip together.
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF edgeRect, int shadowSize) {
        // Moves the top up by shadowSize while the bottom ends where it began: top 10, bottom 20
        // and size 4 give bottom 24, then top 6 and bottom 20. The gradient then runs from clear
        // at the top to opaque at the bottom.
        edgeRect.bottom += shadowSize;
        edgeRect.offset(0.0f, -shadowSize);
        int[] linearColors = ShadowDrawer.linearColors;
        linearColors[0] = this.colorClear;
        linearColors[1] = this.colorMid;
        linearColors[2] = this.colorOpaque;
        LinearGradient linearGradient = new LinearGradient(edgeRect.left, edgeRect.top, edgeRect.left, edgeRect.bottom, ShadowDrawer.linearColors, ShadowDrawer.linearStops, Shader.TileMode.CLAMP);
        linearPaint.setShader(linearGradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(edgeRect, linearPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Derives three colors with ColorTools.withAlpha at 68, 20 and 0. Each draw call rebuilds its
     * gradient, so later calls pick up the new colors.
     */
    public void updateColors(int color) {
        colorOpaque = ColorTools.withAlpha(color, 68);
        colorMid = ColorTools.withAlpha(color, 20);
        colorClear = ColorTools.withAlpha(color, 0);
        fillPaint.setColor(colorOpaque);
    }

    public static final int[] linearColors = new int[3];

    public static final float[] linearStops = new float[]{0.0f, 0.5f, 1.0f};
}
