/*
 * Static setter that writes an IntentProvider directly into the fragment's
 * shoppingCompatIntentProvider field, without any null check.
 */
package app.inject.web;

import com.valdevio.dallalia.feature.shopping.OrderCompleteWebFragment;

public abstract class ShoppingIntentInjector {
    public static void setIntentProvider(OrderCompleteWebFragment instance, IntentProvider intentProvider) {
        instance.shoppingCompatIntentProvider = intentProvider;
    }
}
