/*
 * Static setters that assign collaborators directly to public fields of PharmacyMapActivity: a
 * LocationSource goes to locationManager and an ActivityLauncher goes to compatInterface. Neither
 * setter checks its argument, so passing null leaves the field null.
 */
package app.map.pharmacy;

import pharmacy.intent.ActivityLauncher;
import app.config.LocationSource;

import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapActivity;

public abstract class PharmacyMapActivityFieldInjector {
    public static void injectPharmacyNavigator(PharmacyMapActivity instance, LocationSource locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectPharmacyDataSource(PharmacyMapActivity instance, ActivityLauncher compatInterface) {
        instance.compatInterface = compatInterface;
    }
}
