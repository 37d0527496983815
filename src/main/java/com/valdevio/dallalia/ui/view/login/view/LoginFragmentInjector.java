package com.valdevio.dallalia.ui.view.login.view;

/**
 * Single entry point for filling LoginFragment's fields (the app's component implements it).
 */
public interface LoginFragmentInjector {
    void injectLoginFragment(LoginFragment loginFragment);
}
