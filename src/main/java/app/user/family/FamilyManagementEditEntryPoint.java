package app.user.family;

import com.valdevio.dallalia.feature.user.family.FamilyManagementEditActivity;

/**
 * Cast target for generatedComponent() when the activity base injects itself.
 */
public interface FamilyManagementEditEntryPoint {
    void inject(FamilyManagementEditActivity activity);
}
