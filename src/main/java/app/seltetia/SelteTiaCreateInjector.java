package app.seltetia;

import com.valdevio.dallalia.feature.medicalRecord.review.create.SelteTiaCreateActivity;

/**
 * Implemented by the component returned from generatedComponent() in the base activity.
 */
public interface SelteTiaCreateInjector {
    void inject(SelteTiaCreateActivity selteTiaCreateActivity);
}
