package com.valdevio.dallalia.ui.view.reception.ssn;

/**
 * Single entry point for filling ReceptionInputSsnFragment's fields (the app's component implements it).
 */
public interface ReceptionInputSsnFragmentInjector {
    void injectReceptionInputSsnFragment(ReceptionInputSsnFragment receptionInputSsnFragment);
}
