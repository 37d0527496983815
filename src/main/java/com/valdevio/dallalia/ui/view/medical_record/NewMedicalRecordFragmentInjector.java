package com.valdevio.dallalia.ui.view.medical_record;

/**
 * Single entry point for filling NewMedicalRecordFragment's fields (the app's component implements it).
 */
public interface NewMedicalRecordFragmentInjector {
    void injectNewMedicalRecordFragment(NewMedicalRecordFragment newMedicalRecordFragment);
}
