/*
 * Two static setters write an AnalyticsManager into firebaseAnalyticsManager and a
 * PrescriptionNavigator into navigation on a MedicineDetailFragment.
 */
package app.ui.list;

import app.prescription.navigation.PrescriptionNavigator;

import analytics.AnalyticsManager;

public abstract class FragmentFieldInjector {
    public static void setComponentHelper(MedicineDetailFragment instance, AnalyticsManager componentHelper) {
        instance.firebaseAnalyticsManager = componentHelper;
    }

    public static void setFactory(MedicineDetailFragment instance, PrescriptionNavigator factory) {
        instance.navigation = factory;
    }
}
