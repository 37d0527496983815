package pharmacydetail;

import com.valdevio.dallalia.feature.pharmacy.detail.PharmacyDetailActivity;

/**
 * Implemented by the component returned from generatedComponent() in the base activity.
 */
public interface PharmacyDetailInjector {
    void inject(PharmacyDetailActivity pharmacyDetailActivity);
}
