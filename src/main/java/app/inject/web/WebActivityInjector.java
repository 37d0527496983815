/*
 * Contract a component must satisfy so HiltWebActivity can inject its concrete activity.
 */
package app.inject.web;

import com.valdevio.dallalia.feature.shopping.ShoppingWebViewContainerActivity;

public interface WebActivityInjector {
    void inject(ShoppingWebViewContainerActivity activity);

}
