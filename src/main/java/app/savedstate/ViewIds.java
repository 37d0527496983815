/*
 * Holds one mutable static resource id, layoutResId.
 */
package app.savedstate;

public abstract class ViewIds {

    public static int layoutResId = 2131299534;
}
