package com.valdevio.dallalia.ui.view.home.medical_status;

/**
 * The component's injection of the home in-progress receptions card; the card calls it from
 * onAttach.
 */
public interface MedicalStatusWindowFragmentInjector {
    void injectMedicalStatusWindowFragment(MedicalStatusWindowFragment fragment);
}
