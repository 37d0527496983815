/*
 * Holds one integer icon resource id in a public static, non-final field that any code can
 * reassign.
 */
package app.di;

public abstract class IconIds {
    public static int iconResId = 2130969910;
}
