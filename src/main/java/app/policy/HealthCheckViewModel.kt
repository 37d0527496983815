/*
 * Sends vaccination-schedule or infant check-up requests through the repository, reads the answers
 * from its response streams, and turns each answer into ScreenContract effects and navigations.
 * handleAction is the entry point. For an entry submit it sends the user's details, emits progress
 * text, then runs fetchVaccinationSchedules or fetchInfantCheckUps on its own collector, chosen by
 * the saved "type" step. Each fetch sends a first request when collection starts and maps every
 * observed payload to a private VaccinationEvent or InfantEvent. emitVaccinationEvent or
 * emitInfantEvent then converts that event to screen output. Dialog-button actions hide the
 * matching dialog, and most of them also navigate back.
 */
package app.policy

import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.StringFormatter
import app.config.UserSession
import app.flow.chunked
import app.immunization.ImmunizationStep
import app.immunization.SyncState
import app.reception.agreement.SubmitEvent
import certification2.InfantApiResponse
import certification2.InfantInquiryRequest
import data.vaccination.remote.ErrorCode
import data.vaccination.remote.VaccinationHistoryRequest
import data.vaccination.remote.VaccinationPayload
import data.vaccination.remote.VaccinationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import sd.HealthRecord
import sd.JsonPayload
import norlavex.ScreenContract
import resource.ProgressTexts
import sas.repository.SasRepository

/**
 * The class keeps no mutable fields of its own, so every call of handleAction works from the
 * repository and saved state as they are at that moment.
 */
class HealthCheckViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val norlaVexUseCase: SasRepository,
    private val errorParser: ErrorMessageProvider,
    private val analytics: AnalyticsManager,
    private val userManager: UserSession,
    private val birthDateManager: StringFormatter
) {
    /**
     * Read afresh from the "data" key on each access, falling back to SyncState.INITIALIZED when
     * the key is absent; only the relation-record navigation passes it on.
     */
    private val dataType: SyncState
        get() = savedStateHandle.get<SyncState>("data") ?: SyncState.INITIALIZED

    /**
     * Read afresh from the "type" key on each access, defaulting to VACCINATION; it picks the
     * fetch path, the analytics name, the progress text and the type carried by every navigation.
     */
    private val requestType: ImmunizationStep
        get() = savedStateHandle.get<ImmunizationStep>("type") ?: ImmunizationStep.VACCINATION

    /**
     * Internal results of the vaccination path: vaccinationEventsOf builds them and
     * emitVaccinationEvent is their only consumer, mapping each to one or two ScreenContract
     * values.
     */
    private sealed interface VaccinationEvent {
        data class CallToVaccinationDetail(
            val vaccinationSchedules: List<VaccinationPayload.VaccinationHistoryResponse>,
            val vaccinationTargets: List<HealthRecord.VaccinationSchedule>
        ) : VaccinationEvent

        data class ExpiredToken(val message: String) : VaccinationEvent
        data class NotRegisterSocialSecurityNumber(val message: String) : VaccinationEvent
        data class GovernmentError(val message: String) : VaccinationEvent
        data class UnknownDialog(val message: String) : VaccinationEvent
        data object NaviToRegisterNationInfant : VaccinationEvent
        data object UnKnownError : VaccinationEvent
    }

    /**
     * Internal results of the infant path, built by infantEventsOf and translated by
     * emitInfantEvent, which keeps payload parsing apart from UI output.
     */
    private sealed interface InfantEvent {
        data class CallToInfantCheckUpDetail(
            val infantResults: List<InfantApiResponse.InfantResultResponse>,
            val infantTargets: List<HealthRecord.NationalCheckUp>
        ) : InfantEvent

        data class UnauthorizedAccountDialog(val message: String) : InfantEvent
        data class ExpiredToken(val message: String) : InfantEvent
        data class UnknownDialog(val message: String) : InfantEvent
        data class NaviToRelationApplicationRecord(
            val items: List<InfantApiResponse.InfantRelationResponse.Output.Result.Infant>
        ) : InfantEvent

        data class GovernmentError(val message: String) : InfantEvent

        data object NaviToRegisterNationInfant : InfantEvent
        data object UnKnownError : InfantEvent
    }

    /**
     * Emits through the caller's collector and returns only when the observed error stream
     * completes, so handleAction stays suspended here until then.
     */
    private suspend fun fetchInfantCheckUps(
        collector: FlowCollector<ScreenContract>
    ) {
        // The first request is sent from onStart, so it fires each time this chain starts
        // collecting; a failed send shows the unknown dialog, but collection still goes on waiting
        // on the stream.
        norlaVexUseCase.observeErrors()
            .onStart {
                norlaVexUseCase.requestData(
                    2,
                    InfantInquiryRequest(
                        module = "NHIS",
                        `class` = "민원신청조회",
                        job = "자녀검진대상조회"
                    )
                ).onFailure {
                    collector.emit(
                        ScreenContract.Effect.UpdateUnknownDialog(
                            visible = true, message = it.message.orEmpty()
                        )
                    )
                }
            }
            .flatMapConcat { payload ->
                if (payload !is InfantApiResponse.InfantCheckUpResponse) {
                    // Any other payload, such as a relation answer or an error marker, passes
                    // through unchanged for infantEventsOf to classify.
                    return@flatMapConcat flowOf(payload)
                }
                // Only a NOT_REGISTER_USER check-up answer triggers the follow-up request; with
                // any other code, including a null output, the original payload is kept.
                when (payload.output?.errorCode) {
                    ErrorCode.NOT_REGISTER_USER -> {
                        // A failure of this follow-up send shows the unknown dialog but does not
                        // stop the branch.
                        norlaVexUseCase.requestData(
                            3,
                            InfantInquiryRequest(
                                module = "NHIS",
                                `class` = "민원신청조회",
                                job = "영유아관계확인이력조회"
                            )
                        ).onFailure {
                            collector.emit(
                                ScreenContract.Effect.UpdateUnknownDialog(
                                    visible = true, message = it.message.orEmpty()
                                )
                            )
                        }
                        // From here the inner flow is observeSettings instead of the check-up
                        // payload; flatMapConcat waits for an inner flow to finish, so later
                        // error-stream items are held until this one completes.
                        norlaVexUseCase.observeSettings()
                    }

                    else -> flowOf(payload)
                }
            }
            .flatMapConcat { payload -> infantEventsOf(payload as JsonPayload) }
            .collect { event -> collector.emitInfantEvent(event, requestType) }
    }

    /**
     * Same shape as fetchInfantCheckUps without the follow-up branch: one request on start, then
     * every schedule payload is classified and emitted in arrival order.
     */
    private suspend fun fetchVaccinationSchedules(
        collector: FlowCollector<ScreenContract>
    ) {
        norlaVexUseCase.observeVaccinationSchedules()
            .onStart {
                // Sent on start; a failure only surfaces the unknown dialog, and the collector
                // still waits on observeVaccinationSchedules.
                norlaVexUseCase.requestData(
                    6,
                    VaccinationRequest(
                        "cdc_nip",
                        "개인전자민원",
                        "아이예방접종일정보기"
                    )
                ).onFailure {
                    collector.emit(
                        ScreenContract.Effect.UpdateUnknownDialog(
                            visible = true,
                            message = it.message.orEmpty()
                        )
                    )
                }
            }
            .flatMapConcat { payload -> vaccinationEventsOf(payload as JsonPayload) }
            .collect { event -> collector.emitVaccinationEvent(event, requestType) }
    }

    /**
     * Classifies one payload into a flow of events: a single event in most cases, or, for a
     * successful check-up answer, a flow built from observeProgress after the per-target requests
     * are sent.
     */
    private suspend fun infantEventsOf(payload: JsonPayload): Flow<InfantEvent> {
        // The error marker is tested first, so it becomes UnKnownError without reaching the
        // error-code switch below.
        if (payload is InfantApiResponse.UnKnownError) {
            return flowOf(InfantEvent.UnKnownError)
        }
        // A relation answer leads to the record list only when it succeeded and holds at least one
        // item; success with an empty list, or any other code, leads to
        // NaviToRegisterNationInfant.
        if (payload is InfantApiResponse.InfantRelationResponse) {
            if (payload.output?.errorCode == ErrorCode.SUCCESS &&
                payload.output?.result?.items.orEmpty().isNotEmpty()
            ) {
                return flowOf(
                    InfantEvent.NaviToRelationApplicationRecord(
                        payload.output?.result?.items.orEmpty()
                    )
                )
            }
            return flowOf(InfantEvent.NaviToRegisterNationInfant)
        }
        if (payload !is InfantApiResponse.InfantCheckUpResponse) {
            return flowOf(InfantEvent.UnKnownError)
        }

        // Both values are read through safe calls, so a missing output gives a null code, which
        // falls to the else branch, and an empty message.
        val errorCode = payload.output?.errorCode
        val message = payload.output?.errorMessage.orEmpty()

        return when (errorCode) {
            ErrorCode.WRONG_USER_INFORMATION -> flowOf(
                InfantEvent.UnauthorizedAccountDialog(message)
            )
            // The server's message is carried into the expired dialog, unlike UnKnownError, which
            // shows the default text.
            ErrorCode.EXPIRED_TOKEN -> flowOf(
                InfantEvent.ExpiredToken(message)
            )
            ErrorCode.SUCCESS -> {
                // Each target's socialNumber is stripped to digits, so "12-34" is sent as "1234",
                // and a null name is sent as an empty string.
                val requests = payload.output?.result?.infantTargetList
                    .orEmpty()
                    .distinctBy { it.name }
                    .map { target ->
                        InfantInquiryRequest(
                            module = "NHIS",
                            `class` = "민원신청조회",
                            job = "영유아건강검진결과조회",
                            input = InfantInquiryRequest.Input(
                                target.name.orEmpty(),
                                target.socialNumber.filter { it.isDigit() }
                            )
                        )
                    }
                // Requests are deduplicated by name, so targets sharing a name get one request.
                // With targets A, A, B, two requests go out and the chunk waits for 2 results,
                // while infantTargets below still carries all three.
                // A request that fails gets no response, so its dialog shows instead of the wait.
                requests.forEach { request ->
                    norlaVexUseCase.requestData(4, request).onFailure {
                        // Because onFailure is inline, this return leaves infantEventsOf itself,
                        // so requests after the failing one are never sent.
                        return flowOf(InfantEvent.UnknownDialog(it.message.orEmpty()))
                    }
                }
                // With no targets no response comes, so the empty result goes out at once.
                if (requests.isEmpty()) {
                    return flowOf(InfantEvent.CallToInfantCheckUpDetail(emptyList(), emptyList()))
                }
                // Waits for one response per request before building the detail event.
                norlaVexUseCase.observeProgress()
                    .buffer(requests.size)
                    .chunked(requests.size)
                    .map { results ->
                        InfantEvent.CallToInfantCheckUpDetail(
                            infantResults = results.filterIsInstance<InfantApiResponse.InfantResultResponse>(),
                            infantTargets = payload.output?.result?.infantTargetList.orEmpty()
                        )
                    }
            }
            // Any code not matched above, including null, ends in the else branch and shows the
            // server's message in the unknown dialog.
            ErrorCode.WRONG_INFANT_APPLICATION -> flowOf(
                InfantEvent.GovernmentError(message)
            )

            else -> flowOf(InfantEvent.UnknownDialog(message))
        }
    }

    /**
     * Mirrors infantEventsOf for vaccination payloads; output, result and schedules are read
     * without safe calls, so their declared types are non-null on this path.
     */
    private suspend fun vaccinationEventsOf(payload: JsonPayload): Flow<VaccinationEvent> {
        if (payload is VaccinationPayload.UnKnownError) {
            return flowOf(VaccinationEvent.UnKnownError)
        }
        if (payload !is VaccinationPayload.VaccinationScheduleResponse) {
            return flowOf(VaccinationEvent.UnKnownError)
        }

        val code = payload.output.errorCode
        val message = payload.output.errorMessage.orEmpty()

        // Unlike the infant path, unmatched codes here show errorParser.defaultMessage instead of
        // the server's message.
        return when (code) {
            ErrorCode.EXPIRED_TOKEN -> flowOf(
                VaccinationEvent.ExpiredToken(message)
            )
            ErrorCode.SUCCESS -> {
                // Deduplicated by name and stripped to digits as in the infant path, so the chunk
                // size is the number of distinct names, not the number of schedules.
                val requests = payload.output.result.schedules
                    .distinctBy { it.name }
                    .map { target ->
                        VaccinationHistoryRequest(
                            "cdc_nip",
                            "개인전자민원",
                            "아이예방접종내역조회",
                            VaccinationHistoryRequest.Input(
                                target.name,
                                target.socialNumber.filter { it.isDigit() }
                            )
                        )
                    }
                // A failed send returns the unknown dialog from vaccinationEventsOf at once
                // through the inline onFailure, leaving the remaining requests unsent and the
                // history stream unobserved.
                requests.forEach { request ->
                    norlaVexUseCase.requestData(7, request).onFailure {
                        return flowOf(VaccinationEvent.UnknownDialog(it.message.orEmpty()))
                    }
                }
                // With no schedules nothing would arrive on the history stream, so an empty detail
                // event is returned directly.
                if (requests.isEmpty()) {
                    return flowOf(VaccinationEvent.CallToVaccinationDetail(emptyList(), emptyList()))
                }
                // Waits for one response per request before building the detail event.
                norlaVexUseCase.observeVaccinationHistories()
                    .buffer(requests.size)
                    .chunked(requests.size)
                    .map { results ->
                        val histories = results.filterIsInstance<VaccinationPayload.VaccinationHistoryResponse>()
                        // One history with a non-empty error message turns the whole chunk into an
                        // error, but the dialog kind and text come from the first history; with
                        // histories [ok, failed], the first one's code decides, and unless it is
                        // one of the two listed codes the default message is shown.
                        if (histories.any { !it.output.errorMessage.isNullOrEmpty() }) {
                            when (histories.firstOrNull()?.output?.errorCode) {
                                ErrorCode.WRONG_GOVERNMENT_ERROR,
                                ErrorCode.EXPIRED_TOKEN -> VaccinationEvent.GovernmentError(
                                    histories.firstOrNull()?.output?.errorMessage.orEmpty()
                                )

                                else -> VaccinationEvent.UnknownDialog(errorParser.defaultMessage)
                            }
                        } else {
                            // Only an error-free chunk reaches the detail screen, pairing the
                            // received histories with the full, undeduplicated schedule list.
                            VaccinationEvent.CallToVaccinationDetail(
                                vaccinationSchedules = histories,
                                vaccinationTargets = payload.output.result.schedules
                            )
                        }
                    }
            }
            // This code is treated as a navigation to the register screen rather than as an error
            // dialog.
            ErrorCode.NOT_EXIST_VACCINATION_HISTORY -> flowOf(
                VaccinationEvent.NaviToRegisterNationInfant
            )
            ErrorCode.NOT_REGISTER_SOCIAL_SECURITY_NUMBER -> flowOf(
                VaccinationEvent.NotRegisterSocialSecurityNumber(message)
            )
            else -> flowOf(VaccinationEvent.UnknownDialog(errorParser.defaultMessage))
        }
    }

    /**
     * Turns one InfantEvent into output on the caller's collector: each branch emits a single
     * dialog effect, or a navigation paired with NaviToBack.
     */
    private suspend fun FlowCollector<ScreenContract>.emitInfantEvent(
        event: InfantEvent,
        type: ImmunizationStep
    ) {
        when (event) {
            InfantEvent.UnKnownError -> emit(
                ScreenContract.Effect.UpdateUnknownDialog(
                    visible = true,
                    message = errorParser.defaultMessage
                )
            )
            // The navigation is emitted before NaviToBack, so the collector sees the new
            // destination first and then the back request.
            InfantEvent.NaviToRegisterNationInfant -> {
                emit(ScreenContract.Navigation.NaviToRegisterNationInfant(type = type))
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is InfantEvent.CallToInfantCheckUpDetail -> {
                emit(
                    ScreenContract.Navigation.CheckUp.InfantCheckUp(
                        targets = event.infantTargets,
                        results = event.infantResults,
                        type = type
                    )
                )
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is InfantEvent.NaviToRelationApplicationRecord -> {
                // Here the order is reversed, back first and then the relation-record navigation,
                // which is also the only navigation carrying dataType.
                emit(ScreenContract.Navigation.NaviToBack)
                emit(
                    ScreenContract.Navigation.NaviToRelationApplicationRecord(
                        items = event.items,
                        type = type,
                        flow = dataType
                    )
                )
            }
            is InfantEvent.UnauthorizedAccountDialog -> emit(
                ScreenContract.Effect.UpdateVisibleUnauthorizedAccountDialog(
                    visible = true,
                    message = event.message
                )
            )
            is InfantEvent.UnknownDialog -> emit(
                ScreenContract.Effect.UpdateUnknownDialog(visible = true, message = event.message)
            )
            is InfantEvent.ExpiredToken -> emit(
                ScreenContract.Effect.UpdateExpiredDialog(visible = true, message = event.message)
            )
            is InfantEvent.GovernmentError -> emit(
                ScreenContract.Effect.UpdateGovernmentErrorDialog(
                    visible = true,
                    message = event.message
                )
            )
        }
    }

    /**
     * Vaccination counterpart of emitInfantEvent: success and the register case navigate and then
     * go back, while every other event only shows a dialog and leaves the screen in place.
     */
    private suspend fun FlowCollector<ScreenContract>.emitVaccinationEvent(
        event: VaccinationEvent,
        type: ImmunizationStep
    ) {
        when (event) {
            is VaccinationEvent.CallToVaccinationDetail -> {
                emit(
                    ScreenContract.Navigation.CheckUp.Vaccination(
                        targets = event.vaccinationTargets,
                        results = event.vaccinationSchedules,
                        type = type
                    )
                )
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is VaccinationEvent.ExpiredToken -> emit(
                ScreenContract.Effect.UpdateExpiredDialog(visible = true, message = event.message)
            )
            is VaccinationEvent.GovernmentError -> emit(
                ScreenContract.Effect.UpdateGovernmentErrorDialog(
                    visible = true,
                    message = event.message
                )
            )
            VaccinationEvent.NaviToRegisterNationInfant -> {
                emit(ScreenContract.Navigation.NaviToRegisterNationInfant(type = type))
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is VaccinationEvent.NotRegisterSocialSecurityNumber -> {
                emit(
                    ScreenContract.Effect.UpdateNotRegisterSocialSecurityDialog(
                        visible = true,
                        message = event.message
                    )
                )
            }
            // UnKnownError carries no server text, so it always shows errorParser.defaultMessage.
            VaccinationEvent.UnKnownError -> emit(
                ScreenContract.Effect.UpdateUnknownDialog(
                    visible = true,
                    message = errorParser.defaultMessage
                )
            )
            is VaccinationEvent.UnknownDialog -> emit(
                ScreenContract.Effect.UpdateUnknownDialog(visible = true, message = event.message)
            )
        }
    }

    /**
     * Returns a cold flow, so nothing runs until it is collected, and each collection repeats the
     * work, including the requests for EntryScreenSubmit.
     */
    fun handleAction(action: SubmitEvent): Flow<ScreenContract> = flow {
        when (action) {
            is SubmitEvent.OnResume -> {
                // The plain and the expired-token variant of a step share one analytics name; as
                // an expression with no else, this when must list every ImmunizationStep value to
                // compile.
                val eventName = when (requestType) {
                    ImmunizationStep.VACCINATION, ImmunizationStep.EXPIRED_TOKEN_VACCINATION -> "접종 대상조회"
                    ImmunizationStep.INFANT_CHECK_UP, ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> "자녀검진 대상조회"
                }
                analytics.track(AnalyticsManager.AnalyticsEvent.of(eventName))
            }
            is SubmitEvent.EntryScreenSubmit -> {
                // The user's id and profile are sent before any fetch starts; missing values go
                // out as empty strings, and the birth date first passes through
                // birthDateManager.lengthOf.
                norlaVexUseCase.sendCommand(
                    userManager.userId.orEmpty(),
                    userManager.getUserInfo()?.name.orEmpty(),
                    userManager.getUserInfo()?.gender.orEmpty(),
                    birthDateManager.lengthOf(
                        userManager.getUserInfo()?.birthDate.orEmpty()
                    )
                )
                val messageRes = when (requestType) {
                    ImmunizationStep.VACCINATION, ImmunizationStep.EXPIRED_TOKEN_VACCINATION -> ProgressTexts.vaccination
                    ImmunizationStep.INFANT_CHECK_UP, ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> ProgressTexts.infantCheckUp
                }
                // Progress text and description are emitted before the fetch, which suspends this
                // flow until its observed stream completes.
                emit(ScreenContract.Effect.UpdateRawResource(messageRes))
                emit(ScreenContract.Effect.UpdateDescription(requestType.governmentDescription))
                when (requestType) {
                    // Passing this hands the flow's own collector to the fetch, so its dialogs and
                    // navigations come out of this same handleAction flow.
                    ImmunizationStep.VACCINATION, ImmunizationStep.EXPIRED_TOKEN_VACCINATION -> fetchVaccinationSchedules(this)
                    ImmunizationStep.INFANT_CHECK_UP, ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> fetchInfantCheckUps(this)
                }
            }
            is SubmitEvent.OnClickUnknownSubmitButton -> {
                // Dismissal only hides the dialog with an empty message; unlike the other buttons,
                // it does not navigate back.
                emit(
                    ScreenContract.Effect.UpdateUnknownDialog(
                        visible = false, message = ""
                    )
                )
            }
            is SubmitEvent.OnClickCouconSubmitButton -> {
                // Hides the error dialog and then leaves the screen.
                emit(
                    ScreenContract.Effect.UpdateErrorDialog(
                        visible = false, message = ""
                    )
                )
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is SubmitEvent.OnClickUnauthorizedAccountDialogSubmitButton -> {
                emit(
                    ScreenContract.Effect.UpdateVisibleUnauthorizedAccountDialog(
                        visible = false, message = ""
                    )
                )
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is SubmitEvent.OnClickExpiredTokenSubmitButton -> {
                emit(
                    ScreenContract.Effect.UpdateExpiredDialog(
                        visible = false, message = ""
                    )
                )
                // Any step that is not a vaccination step maps to EXPIRED_TOKEN_INFANT_CHECK_UP,
                // so the next screen always receives an expired-token variant of the current step.
                emit(
                    ScreenContract.Navigation.NaviToNorlaVex(
                        if (requestType == ImmunizationStep.VACCINATION ||
                            requestType == ImmunizationStep.EXPIRED_TOKEN_VACCINATION
                        ) {
                            ImmunizationStep.EXPIRED_TOKEN_VACCINATION
                        } else {
                            ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP
                        }
                    )
                )
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is SubmitEvent.OnClickGovernmentErrorDialogSubmitButton -> {
                emit(
                    ScreenContract.Effect.UpdateGovernmentErrorDialog(
                        visible = false, message = ""
                    )
                )
                // The government-error dialog is hidden before going back, so no visible dialog
                // state is left behind.
                emit(ScreenContract.Navigation.NaviToBack)
            }
            is SubmitEvent.OnClickNotRegisterSecuritySubmitButton -> {
                emit(
                    ScreenContract.Effect.UpdateNotRegisterSocialSecurityDialog(
                        visible = false, message = ""
                    )
                )
                // Same hide-then-back order as the other error dialogs.
                emit(ScreenContract.Navigation.NaviToBack)
            }
        }
    }
}
