/*
 * Static setters that write the prescription checker activity's four injected fields directly:
 * user session, user navigation, prescription navigator and deep-link navigator.
 */
package app.prescription.checker;

import com.valdevio.dallalia.prescription.PrescriptionCheckerActivity;

import app.config.UserSession;

import app.prescription.navigation.PrescriptionNavigator;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import navigation2.DeepLinkNavigator;

public abstract class PrescriptionCheckerFieldInjector {
    /**
     * Stores the UserSession in userManagerInterceptor.
     */
    public static void setAnalytics(PrescriptionCheckerActivity prescriptionCheckerActivity, UserSession userSession) {
        prescriptionCheckerActivity.userManagerInterceptor = userSession;
    }

    /**
     * Stores the UserNavigation in userNavigation.
     */
    public static void setDataSource(PrescriptionCheckerActivity prescriptionCheckerActivity, UserNavigation userNavigation) {
        prescriptionCheckerActivity.userNavigation = userNavigation;
    }

    /**
     * Stores the PrescriptionNavigator in navigation.
     */
    public static void setNavigator(PrescriptionCheckerActivity prescriptionCheckerActivity, PrescriptionNavigator prescriptionNavigator) {
        prescriptionCheckerActivity.navigation = prescriptionNavigator;
    }

    /**
     * Stores the DeepLinkNavigator in deeplinkNavigation.
     */
    public static void setReminderService(PrescriptionCheckerActivity prescriptionCheckerActivity, DeepLinkNavigator deepLinkNavigator) {
        prescriptionCheckerActivity.deeplinkNavigation = deepLinkNavigator;
    }
}
