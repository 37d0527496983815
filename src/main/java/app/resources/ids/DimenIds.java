/*
 * Holds one dimension resource id in a mutable static int.
 */
package app.resources.ids;

public abstract class DimenIds {
    public static int dimenId = 2131165376;
}
