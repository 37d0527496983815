package com.valdevio.dallalia.ui.view.reception.receipt.simple;

/**
 * Single entry point for filling SimpleReceptionInformationFragment's fields (the app's component implements it).
 */
public interface SimpleReceptionInformationFragmentInjector {
    void injectSimpleReceptionInformationFragment(SimpleReceptionInformationFragment simpleReceptionInformationFragment);
}
