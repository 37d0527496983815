package app.childcare.inject;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalHealthCheckActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface InfantNationalHealthCheckInjector {
    void injectInfantNationalHealthCheckActivity(InfantNationalHealthCheckActivity activity);
}
