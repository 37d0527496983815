package com.valdevio.dallalia.ui.view.reception.receipt.section.user;

/**
 * Single entry point for filling ReceptionUserFragment's fields (the app's component implements it).
 */
public interface ReceptionUserFragmentInjector {
    void injectReceptionUserFragment(ReceptionUserFragment receptionUserFragment);
}
