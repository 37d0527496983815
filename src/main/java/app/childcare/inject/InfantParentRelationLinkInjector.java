package app.childcare.inject;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantParentRelationLinkActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface InfantParentRelationLinkInjector {
    void injectInfantParentRelationLinkActivity(InfantParentRelationLinkActivity activity);
}
