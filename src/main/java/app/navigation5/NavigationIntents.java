/*
 * Declares builders that return an Intent for each navigation target, given the payloads and sync
 * state each one needs. IntentDefaults supplies default arguments for three of them. Bit 2 of mask
 * marks the second parameter as omitted and replaces it with null or SyncState.INITIALIZED, while
 * the first parameter never has a default. A non-null handler always throws
 * UnsupportedOperationException before any intent is built.
 */
package app.navigation5;

import android.content.Intent;
import app.immunization.ImmunizationStep;
import app.immunization.InfantNationalCheckUpRelationApplicationPayload;
import app.immunization.InfantVaccinateRelationApplicationPayload;
import app.immunization.NationalHealthCheckPayload;
import app.immunization.SyncState;
import app.immunization.VaccinationDetailPayload;
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity;
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity;

public interface NavigationIntents {
    Intent getDetailIntent(InfantNationalCheckUpRelationApplicationPayload infantNationalCheckUpRelationApplicationPayload, SyncState syncState);

    Intent getHelpIntent(NationalHealthCheckPayload nationalHealthCheckPayload);

    Intent getHomeIntent();

    Intent getInfantListIntent(InfantResultEntity.Response response, String str);

    Intent getInfantParentRelationIntent(ImmunizationStep immunizationStep, SyncState syncState);

    Intent getLinkIntent(String str, String str2, ImmunizationStep immunizationStep);

    Intent getPreviewIntent(ImmunizationStep immunizationStep);

    Intent getSettingsIntent(VaccinationDetailPayload vaccinationDetailPayload);

    Intent getShareIntent(ImmunizationStep immunizationStep);

    Intent getStatusIntent(InfantVaccinateRelationApplicationPayload infantVaccinateRelationApplicationPayload, SyncState syncState);

    Intent getVaccinationListIntent(VaccinationResultEntity.Response response, String str);

    public abstract class IntentDefaults  {
        /**
         * Example: mask 2 drops str to null; mask 0 or 1 leaves bit 2 clear, so str is passed
         * through unchanged.
         */
        public static Intent getInfantListIntentWithDefaults(NavigationIntents navigationIntents, InfantResultEntity.Response response, String str, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInfantListIntent");
            }
            if ((mask & 2) != 0) {
                str = null;
            }
            return navigationIntents.getInfantListIntent(response, str);
        }

        public static Intent getVaccinationListIntentWithDefaults(NavigationIntents navigationIntents, VaccinationResultEntity.Response response, String str, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVaccinationListIntent");
            }
            if ((mask & 2) != 0) {
                str = null;
            }
            return navigationIntents.getVaccinationListIntent(response, str);
        }

        /**
         * With mask 2 the sync state becomes SyncState.INITIALIZED, whatever the caller passed,
         * before getInfantParentRelationIntent is called.
         */
        public static Intent getInfantParentRelationIntentWithDefaults(NavigationIntents navigationIntents, ImmunizationStep immunizationStep, SyncState syncState, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onNavigateToInfantParentRelationLink");
            }
            if ((mask & 2) != 0) {
                syncState = SyncState.INITIALIZED;
            }
            return navigationIntents.getInfantParentRelationIntent(immunizationStep, syncState);
        }
    }

}
