package app.childcare.inject;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalCheckUpRelationApplicationRecordActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface InfantNationalCheckUpRecordInjector {
    void injectInfantNationalCheckUpRelationRecordActivity(
            InfantNationalCheckUpRelationApplicationRecordActivity activity);
}
