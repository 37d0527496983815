/*
 * Holds five integer resource ids in public static fields that are not final, so any code can
 * reassign them at runtime, and readers see the current value.
 */
package app.di;

public abstract class DrawableIds {
    public static int cardResId = 2130903040;
    public static int dialogResId = 2130903044;
    public static int listResId = 2130903045;
    public static int buttonResId = 2130903046;
    public static int themeResId = 2130903047;
}
