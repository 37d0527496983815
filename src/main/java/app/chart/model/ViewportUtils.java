package app.chart.model;

import com.valdevio.dallalia.feature.growth.chart.model.Viewport;

public abstract class ViewportUtils {
    // Returns a copy of the given viewport, or an all-zero viewport when none is given.
    public static final Viewport copyOrEmpty(Viewport viewport) {
        // Without a viewport the result has all four bounds at 0.
        if (viewport == null) {
            return new Viewport();
        }
        // A new object is returned, so later changes to it leave the argument untouched.
        return new Viewport(viewport.getLeft(), viewport.getTop(), viewport.getRight(), viewport.getBottom());
    }

    // Copies the bounds of source into viewport; without a source the current bounds are kept.
    public static final Viewport setFrom(Viewport viewport, Viewport source) {
        // The given viewport is changed in place and returned; only a null argument yields a fresh
        // zeroed one.
        if (viewport == null) {
            viewport = new Viewport();
        }
        viewport.setLeft(source != null ? source.getLeft() : viewport.getLeft());
        viewport.setTop(source != null ? source.getTop() : viewport.getTop());
        viewport.setRight(source != null ? source.getRight() : viewport.getRight());
        viewport.setBottom(source != null ? source.getBottom() : viewport.getBottom());
        return viewport;
    }

    // Overwrites only the bounds that are given.
    public static final Viewport setValues(Viewport viewport, Float left, Float top, Float right, Float bottom) {
        if (viewport == null) {
            viewport = new Viewport();
        }
        // A null bound keeps its current value, e.g. (v, 5f, null, null, null) changes only left
        // to 5.
        viewport.setLeft(left != null ? left.floatValue() : viewport.getLeft());
        viewport.setTop(top != null ? top.floatValue() : viewport.getTop());
        viewport.setRight(right != null ? right.floatValue() : viewport.getRight());
        viewport.setBottom(bottom != null ? bottom.floatValue() : viewport.getBottom());
        return viewport;
    }
}
