package com.valdevio.dallalia.ui.view.reception;

/**
 * Single entry point for filling ReceptionContainerFragment's fields (the app's component implements it).
 */
public interface ReceptionContainerFragmentInjector {
    void injectReceptionContainerFragment(ReceptionContainerFragment receptionContainerFragment);
}
