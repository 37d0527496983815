/*
 * Holds two view resource ids in non-final static fields, assigned once in the static initializer.
 */
package app.inject.web;

public abstract class ShoppingResourceIds {
    public static int containerViewId;
    public static int toolbarViewId;

    static {
        ShoppingResourceIds.containerViewId = 0x7F090745;
        ShoppingResourceIds.toolbarViewId = 0x7F090CDE;
    }
}
