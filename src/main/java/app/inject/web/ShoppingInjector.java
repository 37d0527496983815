/*
 * Contract a component must satisfy to inject a NormalWebFragment.
 */
package app.inject.web;

import com.valdevio.dallalia.feature.shopping.NormalWebFragment;

public interface ShoppingInjector {
    void inject(NormalWebFragment instance);
}
