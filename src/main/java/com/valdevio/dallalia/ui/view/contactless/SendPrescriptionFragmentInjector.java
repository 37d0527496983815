package com.valdevio.dallalia.ui.view.contactless;

/**
 * Single entry point for filling SendPrescriptionFragment's fields (the app's component implements it).
 */
public interface SendPrescriptionFragmentInjector {
    void injectSendPrescriptionFragment(SendPrescriptionFragment sendPrescriptionFragment);
}
