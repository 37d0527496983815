package com.valdevio.dallalia.ui.view.login.view;

/**
 * Single entry point for filling EmailLoginFragment's fields (the app's component implements it).
 */
public interface EmailLoginFragmentInjector {
    void injectEmailLoginFragment(EmailLoginFragment emailLoginFragment);
}
