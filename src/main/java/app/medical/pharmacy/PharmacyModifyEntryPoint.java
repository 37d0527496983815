package app.medical.pharmacy;

import com.valdevio.dallalia.feature.medical.modify.PharmacyModifyActivity;

/**
 * Cast target for generatedComponent() when the activity base injects itself.
 */
public interface PharmacyModifyEntryPoint {
    void inject(PharmacyModifyActivity activity);
}
