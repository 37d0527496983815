/*
 * Provides a static setter that stores a SnackBarController in a PharmacyModifyActivity's
 * snackBarHandler field, unchecked for null.
 */
package app.medical.pharmacy;

import com.valdevio.dallalia.feature.medical.modify.PharmacyModifyActivity;

import app.core.SnackBarController;

public abstract class PharmacyModifyInjector {
    public static void injectAppRepository(PharmacyModifyActivity activity, SnackBarController controller) {
        activity.snackBarHandler = controller;
    }
}
