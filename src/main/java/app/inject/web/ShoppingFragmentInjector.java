/*
 * Contract a component must satisfy to inject an OrderCompleteWebFragment.
 */
package app.inject.web;

import com.valdevio.dallalia.feature.shopping.OrderCompleteWebFragment;

public interface ShoppingFragmentInjector {
    void inject(OrderCompleteWebFragment instance);
}
