/*
 * Turns each parent-child relation screen action into a flow of reducer updates and one-shot
 * effects, reading the step type and sync state from the saved state handle on every access. Most
 * actions map directly to field or visibility updates. Submitting builds a relation request from
 * the form's name, birth date and back-number digits, then shows loading while the repository's
 * device stream delivers the matching response. The response's error code picks either a success
 * navigation, whose target depends on the step type, or one of several dialogs, each closed later
 * by its own action.
 */
package app.childcare.sync

import androidx.lifecycle.SavedStateHandle
import app.config.UserSession
import app.family.register.InfantParentMutate
import app.family.register.InfantParentMutate.Effect
import app.family.register.InfantParentMutate.Reduce
import app.family.register.InfantParentMutate.State
import app.immunization.ImmunizationStep
import app.immunization.SyncState
import app.relation.action.InfantParentRelationAction
import certification2.InfantApiResponse
import certification2.InfantApiResponse.InfantRelationResponse.Output.Result.Infant
import certification2.RelationInfantRequest
import data.vaccination.remote.ErrorCode
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import sas.repository.SasRepository

/**
 * The parent-child relation link screen's handler (ProfileViewModel): it fills the form from the
 * screen's "type" and the family's children, and sends the relation application (SAS query 8,
 * answered through observeDevices) with the child's name and resident number.
 */
class ProfileMutateHandler(
    private val stateHandler: SavedStateHandle,
    private val sasRepository: SasRepository,
    private val userManager: UserSession,
) {

    /**
     * A missing type means the vaccination step; the titles, button text and success route all
     * follow from it.
     */
    private val type: ImmunizationStep
        get() = stateHandler.get<ImmunizationStep>(INITIAL_TYPE_KEY) ?: ImmunizationStep.VACCINATION

    /**
     * A missing sync state counts as the first-time flow, in which back leads to my page.
     */
    private val flowState: SyncState
        get() = stateHandler.get<SyncState>(INITIAL_DATA_KEY) ?: SyncState.INITIALIZED

    /**
     * Each branch emits in order, so a collector applying them in sequence clears focus before a
     * sheet or pad opens.
     */
    fun mutate(action: InfantParentRelationAction, state: State): Flow<InfantParentMutate> = flow {
        when (action) {
            is InfantParentRelationAction.OnEntryScreen -> {
                emit(Reduce.UpdateTitle(type.relationTitle))
                emit(Reduce.UpdateInformation(type.relationInformation))
                emit(Reduce.UpdateCtaButtonText(type.relationCtaText))
                // A null member list gives an empty kid list rather than an error, and members
                // without a profile image get an empty URL.
                val kids = userManager.getMembers().orEmpty().map {
                    State.Kids(it.id, it.name, it.birthDate, it.profileImage?.url.orEmpty(), it.gender)
                }
                emit(Reduce.UpdateDdocdocKids(kids))
            }

            // The resident number is not kept once the screen is gone.
            is InfantParentRelationAction.OnDismissScreen -> emit(Reduce.OnClearSocialNumber('\u0000'))

            is InfantParentRelationAction.OnClickBackButton -> when (flowState) {
                SyncState.INITIALIZED -> emit(Effect.NavigateToMyPage)
                SyncState.ADDITIONAL -> emit(Effect.NavigateToBack)
            }

            is InfantParentRelationAction.OnClickDdocdocKidsButton -> {
                emit(Effect.RequestClearFocus)
                emit(Reduce.UpdateKidsBottomSheetVisible(true))
            }

            is InfantParentRelationAction.OnClickDdocdocKidItem -> {
                // Picking a kid fills the name and a six-digit birth date, so 2021-03-15 keeps
                // 20210315 and becomes 210315. Then the sheet closes.
                emit(Reduce.UpdateName(action.item.name))
                // The family keeps yyyy-MM-dd; the form takes the resident number's yyMMdd.
                emit(Reduce.UpdateBirthDate(action.item.birthDate.filter { it.isDigit() }.takeLast(6)))
                emit(Reduce.UpdateKidsBottomSheetVisible(false))
            }

            is InfantParentRelationAction.OnDismissDdocdocKidsBottomSheet ->
                emit(Reduce.UpdateKidsBottomSheetVisible(false))

            is InfantParentRelationAction.InputName -> emit(Reduce.UpdateName(action.name))

            is InfantParentRelationAction.InputBirthDate -> emit(Reduce.UpdateBirthDate(action.birthDate))

            is InfantParentRelationAction.OnClickBackNumber -> {
                emit(Effect.RequestClearFocus)
                emit(Reduce.UpdateVisibleBackNumberPad(true))
            }

            is InfantParentRelationAction.OnDismissBackButtonPad -> emit(Reduce.UpdateVisibleBackNumberPad(false))

            is InfantParentRelationAction.UpdateBackNumbers -> {
                // The pad's digits are stored and the pad is closed in one step, so confirming
                // needs no separate dismiss.
                emit(Reduce.UpdateSocialNumbers(action.numbers))
                emit(Reduce.UpdateVisibleBackNumberPad(false))
            }

            is InfantParentRelationAction.OnClickSubmitButton -> submit(action)

            is InfantParentRelationAction.OnDismissNotice -> emit(Reduce.UpdateNotice(false, "", emptyList()))

            is InfantParentRelationAction.OnDismissSolledorDialog -> emit(Reduce.UpdateSolledorErrorDialog(false, ""))

            is InfantParentRelationAction.OnClickApplicationErrorDialogSubmitButton ->
                emit(Reduce.UpdateInfantApplicationErrorDialog(false, ""))

            is InfantParentRelationAction.OnClickSocialSecuritySubmitButton -> {
                emit(Reduce.UpdateNotRegisterSocialSecurityDialog("", false))
                // After the unregistered-number dialog, the entered back number is cleared, so it
                // must be typed again.
                emit(Reduce.OnClearSocialNumber('\u0000'))
            }

            is InfantParentRelationAction.OnClickGovernmentErrorDialogSubmitButton ->
                emit(Reduce.UpdateGovernmentErrorDialog("", false))

            // An expired easy-verification token: verify again.
            is InfantParentRelationAction.OnClickExpiredTokenDialogSubmitButton -> {
                emit(Reduce.UpdateExpiredSolledorTokenDialog(false, ""))
                emit(Effect.NaviToNorlaVex(type))
            }

            is InfantParentRelationAction.OnClickRelationNotRegisterDialogSubmitButton -> {
                emit(Reduce.UpdateRelationApplicationNotRegisterDialog("", false))
                emit(Effect.NavigateToMyPage)
            }

            is InfantParentRelationAction.OnClickRelationSuccessSubmitButton ->
                emit(Reduce.UpdateRelationSuccessDialog(false, "", ""))

            is InfantParentRelationAction.OnDismissDialog -> emit(Reduce.UpdateDialog(false, ""))
        }
    }

    /**
     * Runs as an extension of the flow's collector, so it can emit straight into mutate's flow and
     * return early on failure.
     */
    private suspend fun kotlinx.coroutines.flow.FlowCollector<InfantParentMutate>.submit(
        action: InfantParentRelationAction.OnClickSubmitButton
    ) {
        // The back number arrives as a char array, and its string form is used for the request,
        // the gender and the mask.
        val backNumber = String(action.backNumber)
        // The resident number is the six-digit birth date followed directly by the back number,
        // with no hyphen. The phone is null when no user info is held.
        val request = RelationInfantRequest(
            module = "NHIS",
            `class` = "민원신청",
            job = "영유아관계확인신청",
            input = RelationInfantRequest.Input(
                phone = userManager.getUserInfo()?.phone,
                name = action.name,
                relation = null,
                securityNumber = "${action.birthDate}$backNumber"
            )
        )
        // Loading is shown before the call and hidden on both the failure path and the result path
        // below.
        emit(Reduce.UpdateLoadingVisible(true))
        val output = try {
            // The answer comes through the SDK's listener, so the query runs alongside its collection.
            coroutineScope {
                // coroutineScope also waits for the launched request, so it ends only after the
                // first matching response arrives and the request finishes. A failed request
                // throws from getOrThrow and cancels the collection. Responses of other types are
                // dropped by the filter.
                sasRepository.observeDevices()
                    .onStart { launch { sasRepository.requestData(RELATION_QUERY_ID, request).getOrThrow() } }
                    .filterIsInstance<InfantApiResponse.InfantRelationApplicationResponse>()
                    .first().output
            }
        } catch (e: Exception) {
            // Any exception, from the request or from the stream, ends in the government error
            // dialog with the exception's message, or an empty one.
            emit(Reduce.UpdateLoadingVisible(false))
            emit(Reduce.UpdateGovernmentErrorDialog(e.message.orEmpty(), true))
            return
        }
        emit(Reduce.UpdateLoadingVisible(false))
        // A null output gives an empty message, and its null error code falls to the generic
        // dialog branch.
        val message = output?.errorMessage.orEmpty()
        when (output?.errorCode) {
            // For example, a back number starting with 3 gives 3 % 2 = 1, so M. An empty back
            // number or a non-digit first character counts as 0, so F.
            ErrorCode.SUCCESS -> {
                // An odd first digit of the back number is a boy.
                val gender = if ((backNumber.firstOrNull()?.digitToIntOrNull() ?: 0) % 2 == 1) "M" else "F"
                // Both vaccination steps go to the vaccination success screen; every other step
                // goes to the check-up application record.
                if (type == ImmunizationStep.VACCINATION || type == ImmunizationStep.EXPIRED_TOKEN_VACCINATION) {
                    emit(Effect.NavigateToVaccinateInfantRelationSuccess(action.name, gender, type, flowState))
                } else {
                    // For example, birth date 210315 and back number 3123456 give 210315-3******,
                    // with the server's message as the record's text.
                    val masked = "${action.birthDate}-${backNumber.take(1)}******"
                    emit(Effect.NavigateToInfantCheckUpApplicationRecord(listOf(Infant(action.name, masked, message)), type, flowState))
                }
            }
            // Each known failure code opens its own dialog with the server's message, and that
            // dialog's submit action closes it.
            ErrorCode.EXPIRED_TOKEN -> emit(Reduce.UpdateExpiredSolledorTokenDialog(true, message))
            ErrorCode.NOT_REGISTER_SOCIAL_SECURITY_NUMBER -> emit(Reduce.UpdateNotRegisterSocialSecurityDialog(message, true))
            ErrorCode.NOT_REGISTER_USER -> emit(Reduce.UpdateRelationApplicationNotRegisterDialog(message, true))
            ErrorCode.WRONG_INFANT_APPLICATION -> emit(Reduce.UpdateInfantApplicationErrorDialog(true, message))
            ErrorCode.WRONG_GOVERNMENT_ERROR -> emit(Reduce.UpdateGovernmentErrorDialog(message, true))
            else -> emit(Reduce.UpdateSolledorErrorDialog(true, message))
        }
    }

    companion object {
        private const val INITIAL_TYPE_KEY = "type"
        private const val INITIAL_DATA_KEY = "data"
        /**
         * The query id passed to requestData for the relation application.
         */
        private const val RELATION_QUERY_ID = 8
    }
}
