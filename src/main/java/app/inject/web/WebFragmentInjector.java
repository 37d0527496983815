/*
 * Contract a component must satisfy so HiltWebFragment can inject a ShoppingWebFragment.
 */
package app.inject.web;

public interface WebFragmentInjector {
    void inject(ShoppingWebFragment fragment);

}
