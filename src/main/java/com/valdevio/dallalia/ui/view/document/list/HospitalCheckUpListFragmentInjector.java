package com.valdevio.dallalia.ui.view.document.list;

/**
 * Single entry point for filling HospitalCheckUpListFragment's fields (the app's component implements it).
 */
public interface HospitalCheckUpListFragmentInjector {
    void injectHospitalCheckUpListFragment(HospitalCheckUpListFragment fragment);
}
