/*
 * Static setter that writes a ShoppingNavigation straight into a ShoppingWebFragment's
 * shoppingNavigation field.
 */
package app.inject.web;

import navigation.ShoppingNavigation;

public abstract class WebFragmentFieldInjector {
    public static void setDependency(ShoppingWebFragment instance, ShoppingNavigation shoppingNavigation) {
        instance.shoppingNavigation = shoppingNavigation;
    }
}
