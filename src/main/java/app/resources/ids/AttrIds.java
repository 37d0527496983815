/*
 * Holds one attribute resource id in a mutable static field.
 */
package app.resources.ids;

public abstract class AttrIds {
    public static int styleAttr = 2130969263;
}
