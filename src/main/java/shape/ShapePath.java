/*
 * Describes a labelled shape path with an index, a ShapeKind and a flip flag. It acts as a
 * ShapeFactory: createNode builds a ShapePathNode from the layer and density scopes and this
 * object. All four fields are final and set only in the constructor.
 */
package shape;

import scene.ShapeLayerScope;
import scene.SceneComposition;
import layer.DensityScope;
import node.ShapeNode;
import node.ShapePathNode;
import geometry.ShapeKind;

public class ShapePath implements ShapeFactory {
    public final String label;
    public final int index;
    public final ShapeKind kind;
    public final boolean flip;

    public ShapePath(
            String label,
            int index,
            ShapeKind kind,
            boolean flip
    ) {
        this.label = label;
        this.index = index;
        this.kind = kind;
        this.flip = flip;
    }

    @Override
    public ShapeNode createNode(
            ShapeLayerScope layerScope,
            SceneComposition composition,
            DensityScope densityScope
    ) {
        // This object itself is passed to every node created, together with the layer and density
        // scopes.
        return new ShapePathNode(layerScope, densityScope, this);
    }

    public String getName() {
        return label;
    }

    public ShapeKind getType() {
        return kind;
    }

    /**
     * getRelative returns the flip field, just as getName returns label and getType returns kind.
     */
    public boolean getRelative() {
        return flip;
    }

    @Override
    public String toString() {
        // Only label and index are printed, so two paths that differ only in kind or flip produce
        // the same string.
        return "ShapePath{" +
                "name=" + label +
                ", index=" + index +
                '}';
    }
}
