package com.valdevio.dallalia.ui.view.infant_examination;

/**
 * Single entry point for filling InfantExaminationFragment's fields (the app's component implements it).
 */
public interface InfantExaminationFragmentInjector {
    void injectInfantExaminationFragment(InfantExaminationFragment infantExaminationFragment);
}
