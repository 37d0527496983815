/*
 * Holds one dimension resource id as a mutable, non-final static int.
 */
package app.res.ids;

public abstract class DimenIds {
    public static int defaultMargin = 2131165379;
}
