/*
 * Holds one mutable static resource ID written as a literal integer.
 */
package app.resources3;

public abstract class LayoutResourceIds {
    public static int layoutResource = 2130903041;
}
