package com.valdevio.dallalia.ui.view.contactless.dilaog;

/**
 * Single entry point for filling PrescriptionQrDialogFragment's fields (the app's component implements it).
 */
public interface PrescriptionQrDialogFragmentInjector {
    void injectPrescriptionQrDialogFragment(PrescriptionQrDialogFragment prescriptionQrDialogFragment);
}
