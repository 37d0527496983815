package penalty;

import com.valdevio.dallalia.feature.medicalRecord.penalty.view.PenaltyContainerActivity;

public interface PenaltyContainerInjector {
    /**
     * Called from PenaltyContainerActivityBase.injectActivity, which guards against repeated
     * injection.
     */
    void inject(PenaltyContainerActivity penaltyContainerActivity);
}
