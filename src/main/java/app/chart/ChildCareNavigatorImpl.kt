/*
 * Implements NavigationIntents by turning each request into an Intent for one child-care screen.
 * Each Intent is built by that Activity's own createIntent with the Context held since
 * construction. No state is kept beyond that Context, so every call returns a new Intent and
 * launching it is left to the caller. Only the two list intents add FLAG_ACTIVITY_CLEAR_TOP. If
 * one of those lists is already in the task, it is brought forward and the screens above it are
 * closed, rather than a second copy being stacked.
 */
package app.chart

import android.content.Context
import android.content.Intent
import app.navigation5.NavigationIntents
import app.immunization.ImmunizationStep
import app.immunization.InfantNationalCheckUpRelationApplicationPayload
import app.immunization.InfantVaccinateRelationApplicationPayload
import app.immunization.NationalHealthCheckPayload
import app.immunization.SyncState
import app.immunization.VaccinationDetailPayload
import com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity
import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexActivity
import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexCompletedActivity
import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexGovernmentSubscribeActivity
import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalCheckUpRelationApplicationRecordActivity
import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalHealthCheckActivity
import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantParentRelationLinkActivity
import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantVaccinateRelationApplicationRecordActivity
import com.valdevio.dallalia.feature.childScheduleCare.vaccination.VaccinationListActivity
import com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail.VaccinationDetailActivity
import com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.VaccinationInformationActivity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity

/**
 * 子供スケジュールケア機能の画面遷移 Intent を生成する.
 */
class ChildCareNavigatorImpl(private val context: Context) : NavigationIntents {

    /**
     * The returned Intent opens VaccinationDetailActivity, and the payload is handed over as is.
     */
    override fun getSettingsIntent(payload: VaccinationDetailPayload): Intent {
        return VaccinationDetailActivity.createIntent(context, payload)
    }

    /**
     * This targets InfantNationalHealthCheckActivity and forwards the payload unchanged.
     */
    override fun getHelpIntent(payload: NationalHealthCheckPayload): Intent {
        return InfantNationalHealthCheckActivity.createIntent(context, payload)
    }

    /**
     * There are no arguments, so the target screen receives only the Context.
     */
    override fun getHomeIntent(): Intent {
        return VaccinationInformationActivity.createIntent(context)
    }

    /**
     * Both response and source may be null, and they are forwarded without any checks.
     * InfantListActivity.createIntent decides what a null means.
     */
    override fun getInfantListIntent(response: InfantResultEntity.Response?, source: String?): Intent {
        return InfantListActivity.createIntent(context, response, source)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    override fun getVaccinationListIntent(response: VaccinationResultEntity.Response?, source: String?): Intent {
        return VaccinationListActivity.createIntent(context, response,source)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * The SyncState flow travels beside the payload, so the record screen gets both from one
     * Intent.
     */
    override fun getDetailIntent(payload: InfantNationalCheckUpRelationApplicationPayload, flow: SyncState): Intent {
        return InfantNationalCheckUpRelationApplicationRecordActivity.createIntent(context, payload, flow)
    }

    override fun getStatusIntent(payload: InfantVaccinateRelationApplicationPayload, flow: SyncState): Intent {
        return InfantVaccinateRelationApplicationRecordActivity.createIntent(context, payload, flow)
    }

    /**
     * The step type and the flow are forwarded in that order to the relation link screen.
     */
    override fun getInfantParentRelationIntent(type: ImmunizationStep, flow: SyncState): Intent {
        return InfantParentRelationLinkActivity.createIntent(context, type, flow)
    }

    override fun getPreviewIntent(type: ImmunizationStep): Intent {
       return NorlaVexActivity.createIntent(context, type)
    }

    /**
     * method and telecom are passed as plain strings, in that order and before the step type.
     */
    override fun getLinkIntent(method: String, telecom: String, type: ImmunizationStep): Intent {
        return NorlaVexCompletedActivity.createIntent(context, method, telecom, type)
    }

    override fun getShareIntent(type: ImmunizationStep): Intent {
        return NorlaVexGovernmentSubscribeActivity.createIntent(context, type)
    }
}
