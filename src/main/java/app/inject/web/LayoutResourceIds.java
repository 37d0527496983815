/*
 * Holds a layout resource id in a non-final static field, so any code can reassign it.
 */
package app.inject.web;

public abstract class LayoutResourceIds {
    public static int layoutId = 0x7F0C01D4;
}
