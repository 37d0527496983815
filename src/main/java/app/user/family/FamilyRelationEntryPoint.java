package app.user.family;

import com.valdevio.dallalia.feature.user.family.FamilyRelationActivity;

/**
 * Cast target for generatedComponent() when the activity base injects itself.
 */
public interface FamilyRelationEntryPoint {
    void inject(FamilyRelationActivity activity);
}
