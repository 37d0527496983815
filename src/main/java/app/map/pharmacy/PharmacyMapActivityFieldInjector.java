package app.map.pharmacy;

import app.compat.CompatInterface;
import app.config.LocationSource;

import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapActivity;

public abstract class PharmacyMapActivityFieldInjector {
    /**
     * This sets locationManager as given. There is no null check, so null is stored.
     */
    public static void injectPharmacyNavigator(PharmacyMapActivity instance, LocationSource locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectPharmacyDataSource(PharmacyMapActivity instance, CompatInterface compatInterface) {
        instance.compatInterface = compatInterface;
    }
}
