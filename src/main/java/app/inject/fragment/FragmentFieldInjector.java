package app.inject.fragment;

import app.prescription.navigation.PrescriptionNavigator;

import analytics.AnalyticsManager;

/**
 * Each setter overwrites one field directly: setProvider sets analyticsManager, and setHelper sets
 * navigator.
 */
public abstract class FragmentFieldInjector {
    public static void setProvider(PrescriptionManagementFragment instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    public static void setHelper(PrescriptionManagementFragment instance, PrescriptionNavigator navigator) {
        instance.navigator = navigator;
    }
}
