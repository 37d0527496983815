package com.valdevio.dallalia.ui.view;

/**
 * Single entry point for filling SearchHospitalMapFragment's fields (the app's component implements it).
 */
public interface SearchHospitalMapFragmentInjector {
    void injectSearchHospitalMapFragment(SearchHospitalMapFragment searchHospitalMapFragment);
}
