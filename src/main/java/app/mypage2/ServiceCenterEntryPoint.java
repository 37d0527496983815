package app.mypage2;

import com.valdevio.dallalia.feature.myPage.ServiceCenterActivity;

/**
 * Cast target for generatedComponent() when the activity base injects itself.
 */
public interface ServiceCenterEntryPoint {
    void inject(ServiceCenterActivity activity);
}
