package com.valdevio.dallalia.ui.view.main;

/**
 * Implemented by the app's component: sets the home tab's injected fields (locationManager,
 * medicalRecordNavigation).
 */
public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
