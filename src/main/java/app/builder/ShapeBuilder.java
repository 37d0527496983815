/*
 * Collects width, height and a char array in public mutable fields and passes their values at call
 * time to a new PointValue. points has no setter, so it stays null unless assigned directly.
 */
package app.builder;

import app.chart.model.PointValue;

public final class ShapeBuilder {
    public float width;
    public float height;
    public char[] points;

    public final PointValue buildShape() {
        return new PointValue(this.width, this.height, this.points);
    }

    public final void setWidth(float width) {
        this.width = width;
    }

    public final void setHeight(float height) {
        this.height = height;
    }

}
