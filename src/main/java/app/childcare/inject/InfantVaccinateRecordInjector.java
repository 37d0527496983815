package app.childcare.inject;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantVaccinateRelationApplicationRecordActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface InfantVaccinateRecordInjector {
    void injectInfantVaccinateRelationRecordActivity(
            InfantVaccinateRelationApplicationRecordActivity activity);
}
