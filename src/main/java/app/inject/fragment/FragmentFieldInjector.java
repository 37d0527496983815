package app.inject.fragment;

import app.prescription.navigation.PrescriptionNavigator;

import analytics.AnalyticsManager;

/**
 * Each setter overwrites one field directly: setProvider sets firebaseAnalyticsManager, and setHelper sets
 * navigation.
 */
public abstract class FragmentFieldInjector {
    public static void setProvider(PrescriptionManagementFragment instance, AnalyticsManager analyticsManager) {
        instance.firebaseAnalyticsManager = analyticsManager;
    }

    public static void setHelper(PrescriptionManagementFragment instance, PrescriptionNavigator navigator) {
        instance.navigation = navigator;
    }
}
