package app.mypage2;

import com.valdevio.dallalia.feature.myPage.PrivacyEditActivity;

/**
 * Cast target for generatedComponent() when the activity base injects itself.
 */
public interface PrivacyEditEntryPoint {
    void inject(PrivacyEditActivity activity);
}
