/*
 * A closed set of actions, so a when over ContentEvent can cover every case without an else
 * branch; only two of them carry data.
 */
package app.relation.action

import app.immunization.NationalHealthCheckPayload
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

/**
 * The national health-check screen's actions (ContentViewModel sends them; InfantCheckIntentHandler handles them).
 */
sealed interface ContentEvent {
    data object OpenScreenAction : ContentEvent
    data object SubmitMembersAction : ContentEvent
    data object RetryAction : ContentEvent
    data object DismissAction : ContentEvent
    data object RequestCheckAction : ContentEvent
    /**
     * Each String key maps to a list of examinees; data class equality compares the whole map.
     */
    data class MembersSelectedAction(val selectedChildren: Map<String, List<NationalHealthCheckPayload.Examinee>>) : ContentEvent
    data class ConfirmResultAction(val members: List<FamilyMemberEntity.Request.Body>) : ContentEvent
}
