package reviewmanagement;

import com.valdevio.dallalia.feature.medicalRecord.review.management.ReviewManagementActivity;

public interface ReviewManagementInjector {
    /**
     * Called from ReviewManagementActivityBase.injectActivity, which guards against repeated
     * injection.
     */
    void inject(ReviewManagementActivity reviewManagementActivity);
}
