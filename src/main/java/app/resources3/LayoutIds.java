/*
 * Holds six layout resource IDs as mutable static ints. They are literal values rather than
 * references to R.
 */
package app.resources3;

public abstract class LayoutIds {
    public static int layoutId1 = 2131492897;
    public static int layoutId2 = 2131493183;
    public static int layoutId3 = 2131493222;
    public static int layoutId4 = 2131493248;
    public static int layoutId5 = 2131493249;
    public static int layoutId6 = 2131493367;
}
