package app.map.pharmacy;

import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapActivity;

/**
 * Implemented by the component that generatedComponent() returns, or the cast in injectIfNeeded throws.
 */
public interface PharmacyMapInjector {
    void injectPharmacyMapActivity(PharmacyMapActivity pharmacyMapActivity);
}
