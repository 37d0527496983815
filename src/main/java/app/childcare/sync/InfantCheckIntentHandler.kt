/*
 * Turns one screen event into UI updates, navigation and network calls, all emitted into the
 * caller's FlowCollector. Each instance holds a single ContentEvent, and handle branches on its
 * type. The shared ChildScheduleSync supplies the payload that was fetched earlier, plus the use
 * cases, user and birth-date managers, analytics and the error parser. Selecting members either
 * opens the family-register dialog for children not yet registered, or saves the stored check-up
 * or vaccination results and then fetches them again. Confirming in that dialog posts the members.
 */
package app.childcare.sync

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import app.family.register.FamilyRegisterContract
import app.immunization.ImmunizationStep
import app.immunization.NationalHealthCheckPayload
import app.relation.action.ContentEvent
import certification2.InfantApiResponse
import data.vaccination.remote.VaccinationPayload
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

class InfantCheckIntentHandler(
    private val action: ContentEvent,
    private val sync: ChildScheduleSync
) {
    /**
     * Every branch emits only to flowCollector. The network branches suspend until their flows
     * finish, so handle returns after the last state has been emitted.
     */
    suspend fun handle(flowCollector: FlowCollector<Any>) {
        when (action) {
            is ContentEvent.OpenScreenAction -> {
                // Opening the screen only asks for back navigation; no state is read.
                flowCollector.emit(FamilyRegisterContract.Navigation.NaviToBack)
            }
            is ContentEvent.SubmitMembersAction -> {
                val payload = sync.getPayload()
                // Re-keys the payload items by target name so the screen can list children by
                // name. Each key and value is cast to the payload types. A null payload gives an
                // empty map. If two targets share a name, associate keeps the last one.
                val items = payload?.items.orEmpty().entries.associate { (child, examinees) ->
                    (child as NationalHealthCheckPayload.Target).name to examinees as List<NationalHealthCheckPayload.Examinee>
                }
                flowCollector.emit(FamilyRegisterContract.Update.UpdateItems(items))

                // The payload is read again here. Both check-up steps share one guide message, and
                // so do both vaccination steps. A null payload or any other step gives an empty
                // title.
                val guideMessage = when (sync.getPayload()?.type) {
                    ImmunizationStep.INFANT_CHECK_UP, ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP ->
                        "건강보험공단에서 조회된 자녀로\n검진 내역을 조회할게요."
                    ImmunizationStep.VACCINATION, ImmunizationStep.EXPIRED_TOKEN_VACCINATION ->
                        "질병관리청에서 조회된 자녀로\n예방접종 내역을 조회할게요."
                    else -> ""
                }
                flowCollector.emit(FamilyRegisterContract.Update.UpdateTitle(guideMessage))
            }
            is ContentEvent.MembersSelectedAction -> {
                // Builds one request body per selected child. Birth date and gender come from that
                // child's first examinee, so first() throws if a child has no examinees.
                val members: List<FamilyMemberEntity.Request.Body> = action.selectedChildren.map { (name, examinees) ->
                    FamilyMemberEntity.Request.Body(
                        name = name,
                        birthDate = examinees.first().birthDate,
                        gender = examinees.first().gender.enGender,
                        familyType = "CHILD"
                    )
                }

                // The step type chooses the screen name sent with the click event. It is empty
                // when the payload or step is unknown.
                val screenName = when (sync.getPayload()?.type) {
                    ImmunizationStep.INFANT_CHECK_UP, ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP ->
                        "자녀검진 대상조회"
                    ImmunizationStep.VACCINATION, ImmunizationStep.EXPIRED_TOKEN_VACCINATION ->
                        "접종 대상조회"
                    else -> ""
                }

                // The click is logged before any filtering, so each confirm tap is recorded even
                // when nothing new is registered.
                sync.analytics.logEvent(
                    "click",
                    AnalyticsEvent(AnalyticsParamKey.SCREEN_NAME to screenName),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_SECTION to "CTA"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_TYPE to "button"),
                    AnalyticsEvent(AnalyticsParamKey.OBJECT_NAME to "확인")
                )

                // Drops members whose birth date birthDateManager reports as -1, so they are
                // neither offered for registration nor counted as new.
                val members2 = members.filter {
                    sync.birthDateManager.lengthOf(it.birthDate) != -1
                }
                // Keeps a member only if no existing member matches it on name, birth date and
                // gender together. A child that differs from a registered one only in gender is
                // still new. A null member list counts as empty, so every member is kept.
                val newMembers = members2.filter { member ->
                    (sync.userManager.getMembers() ?: listOf()).all {
                        !(it.name == member.name &&
                                it.birthDate == member.birthDate &&
                                it.gender == member.gender
                                )
                    }
                }
                // Unregistered children go to the register dialog. Posting them happens later, in
                // the ConfirmResultAction branch.
                if (newMembers.isNotEmpty()) {
                    flowCollector.emit(FamilyRegisterContract.Update.UpdateNewKids(newMembers))
                    flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleFamilyRegisterDialog(true))
                } else {
                    // All selected children are already registered, so the stored results are sent
                    // directly. The kind of result is decided by the first examinee found across
                    // all targets.
                    val items = sync.getPayload()?.items.orEmpty()
                    val firstItem = items.values.flatMap { it as List<*> }.firstOrNull()
                    @Suppress("UNCHECKED_CAST")
                    val examinees = items as Map<NationalHealthCheckPayload.Target, List<NationalHealthCheckPayload.Examinee>>

                    // If items are empty, or the first examinee is neither subtype, no branch runs
                    // and nothing is emitted.
                    when (firstItem) {
                        is NationalHealthCheckPayload.Examinee.InfantCheckUp -> {
                            // Each raw response entry is cast to String and parsed as JSON into
                            // one result object, in payload order. buildInfantData then pairs
                            // these results with the examinees.
                            val responseRaws = sync.getPayload()?.response.orEmpty()
                            val resultList = responseRaws.map {
                                Gson().fromJson(
                                    it as String,
                                    InfantApiResponse.InfantResultResponse::class.java
                                )
                            }
                            val infantList: List<InfantResultEntity.Request.InfantData> =
                                sync.buildInfantData(examinees, resultList)
                            val request = InfantResultEntity.Request(infantList)
                            // The results are saved first. Only a Success from the save starts the
                            // list fetch. Any other state is passed through unchanged, and a
                            // thrown error just hides the loading indicator.
                            sync.putInfantListUseCase.invoke(request)
                                .onStart { flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(true)) }
                                .catch { flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false)) }
                                .flatMapConcat {
                                    if (it is UiState.Success<*>) sync.getInfantListUseCase.invoke() else flowOf(it)
                                }
                                .collect { state ->
                                    if (state is UiState.Success<*>) {
                                        // A Success here comes from the fetch, or from the save if
                                        // it was passed through, and its data is cast to the
                                        // infant response. An Error becomes a snackbar message.
                                        val response = state.data as InfantResultEntity.Response
                                        flowCollector.emit(FamilyRegisterContract.Navigation.NaviToInfantList(response))
                                    }
                                    if (state is UiState.Error) {
                                        val message = sync.networkParser.getMessageFor(state.error)
                                        flowCollector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(message))
                                    }
                                }
                        }
                        is NationalHealthCheckPayload.Examinee.Vaccination -> {
                            // Same flow as the check-up branch: parse the raw responses, build the
                            // request, save, then fetch, using the vaccination types.
                            val responseRaws = sync.getPayload()?.response.orEmpty()
                            val resultList = responseRaws.map {
                                Gson().fromJson(
                                    it as String,
                                    VaccinationPayload.VaccinationHistoryResponse::class.java
                                )
                            }
                            val vaccinationList: List<VaccinationResultEntity.Request.VaccinationData> =
                                sync.buildVaccinationData(examinees, resultList)

                            val request = VaccinationResultEntity.Request(vaccinationList)
                            sync.putVaccinationListUseCase.invoke(request)
                                .onStart { flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(true)) }
                                .catch { flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false)) }
                                .flatMapConcat {
                                    if (it is UiState.Success<*>) sync.getVaccinationListUseCase.invoke() else flowOf(it)
                                }
                                .collect { state ->
                                    if (state is UiState.Success<*>) {
                                        // The data is cast to the vaccination response before
                                        // navigating. Errors are shown through the network
                                        // parser's message.
                                        val response = state.data as VaccinationResultEntity.Response
                                        flowCollector.emit(FamilyRegisterContract.Navigation.NaviToVaccination(response))
                                    }
                                    if (state is UiState.Error) {
                                        val message = sync.networkParser.getMessageFor(state.error)
                                        flowCollector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(message))
                                    }
                                }
                        }
                    }
                }
            }
            is ContentEvent.ConfirmResultAction -> {
                // The dialog is closed before posting, so it stays closed even if the request
                // fails.
                flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleFamilyRegisterDialog(false))
                val request = action.members
                sync.postFamilyMemberListUseCase
                    .invoke(request)
                    .onStart {
                        flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(true))
                    }
                    .catch { ChildScheduleSync.LoadErrorFlowCollector(sync, flowCollector).invoke(this, it) }
                    // Concatenated as the put-then-fetch above: mapSuccess (flatMapLatest) would run onStart's
                    // emission in another coroutine, which the flow refuses.
                    .flatMapConcat {
                        // Only a Success leads on to NonPagingResultFlowLambda with the posted
                        // data. Other states go straight to UiStateFlowMapper.
                        if (it is UiState.Success) ChildScheduleSync.NonPagingResultFlowLambda(sync).invokeWithEntity(it.data) else flowOf(it)
                    }
                    .collect(ChildScheduleSync.UiStateFlowMapper(sync, flowCollector))
            }
            is ContentEvent.RetryAction -> {
                // Retry only closes the register dialog; it starts no request.
                flowCollector.emit(FamilyRegisterContract.Update.UpdateVisibleFamilyRegisterDialog(false))
            }
            is ContentEvent.DismissAction -> {
                // Dismiss hides the error dialog and clears its message.
                flowCollector.emit(
                    FamilyRegisterContract.Update.UpdateRegisterFamilyErrorDialog(
                        false,
                        ""
                    )
                )
            }
            is ContentEvent.RequestCheckAction -> {
                // createRequestFlow runs with the alternate loading-start and error handlers. Each
                // emitted state is passed through UiStateErrorFlowMapper.
                sync.createRequestFlow()
                    .onStart { ChildScheduleSync.LoadingStartFlowLambdaAlt(flowCollector).invoke(this) }
                    .catch { ChildScheduleSync.LoadErrorFlowLambdaAlt(flowCollector).invoke(this, it) }
                    .collect {
                       ChildScheduleSync.UiStateErrorFlowMapper(sync, flowCollector).mapState(it)
                    }
            }
        }
    }
}
