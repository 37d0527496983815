package app.user.family;

import com.valdevio.dallalia.feature.user.family.QRCreateActivity;

/**
 * Cast target for generatedComponent() when the activity base injects itself.
 */
public interface QRCreateEntryPoint {
    void inject(QRCreateActivity activity);
}
