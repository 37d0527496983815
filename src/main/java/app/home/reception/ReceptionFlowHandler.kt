/*
 * Turns reception-list screen actions into a stream of ReceptionEvent values, both state updates
 * (Update.*) and one-shot effects (ReceptionEffect.*), by calling domain use cases and
 * presentation helpers. loadReceptionList fetches the in-progress receptions, maps each to a
 * MedicalStatusItem and emits the list update before any follow-up effects. fetchAddress reads one
 * address value and emits it together with the location-enabled flag. processAction returns a cold
 * flow that acts as the emitter, so the two loaders and emitErrorState write into that same stream
 * in call order. Screen state is passed in as MedicalStatusWindowState on each call.
 */
package app.home.reception

import app.config.ErrorMessageProvider
import app.config.LocationSource
import app.config.ReceptionMapper
import app.config.UserSession
import app.reception.waitstatus.CallState
import com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.GetVisibleCoachMarkUseCase
import com.valdevio.dallalia.domain.usecase.address.PutCoachMarkVisibleStateUseCase
import com.valdevio.dallalia.domain.usecase.contactless.GetPrescriptionListUseCase
import com.valdevio.dallalia.domain.usecase.family.GetFamilyInfoUseCase
import com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionInProgressListUseCase
import com.valdevio.dallalia.domain.usecase.medical_record.PostShareReceptionUseCase
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.home.CoachMark
import com.valdevio.dallalia.shared.model.location.LocationEntity
import indicator.IndicatorState
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import progress.ReceptionAvailability
import progress.ReceptionStatusChecker
import com.valdevio.dallalia.shared.model.document.PaperEntity

/**
 * Keeps no mutable fields of its own. Every method reads the screen state handed to it and reports
 * results only through the FlowCollector it is given.
 */
class ReceptionFlowHandler @Inject constructor(
    // 1. Domain & Data Layer
    private val getDefaultAddressUseCase: GetAddressUseCase,
    private val getReceptionInProgressListUseCase: GetReceptionInProgressListUseCase,
    private val getVisibleCoachMarkUseCase: GetVisibleCoachMarkUseCase,
    private val putCoachMarkVisibleStateUseCase: PutCoachMarkVisibleStateUseCase,
    private val locationManager: LocationSource,

    // 2. Logic Handlers & Mappers
    private val progressStateHandler: ReceptionStatusChecker,
    private val receptionTimeManager: ReceptionMapper,
    private val getPrescriptionListUseCase: GetPrescriptionListUseCase,

    // 3. UI Handlers
    private val medicalStatusItemStateHandler: ReceptionItemPresenter,

    // 4. Common Interceptors & Utils
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider,

    // 5. Reception Sharing & Family
    private val postShareReceptionUseCase: PostShareReceptionUseCase,
    private val getFamilyInfoUseCase: GetFamilyInfoUseCase,
) {

    /**
     * Emission order on success is fixed: the list update first, then the NME target update and
     * its navigation, then Logout if skippable, then the impression event. imp only has an effect
     * when the computed availability is Available.
     */
    suspend fun loadReceptionList(
        stateEmitter: FlowCollector<ReceptionEvent>,
        currentState: MedicalStatusWindowState,
        imp: Boolean = false
    ) {
        // The use case result is used directly, not collected as a flow. Only Success and Error
        // produce events; any other UiState emits nothing.
        when (val response = getReceptionInProgressListUseCase()) {
            is UiState.Success -> {
                val responseData = response.data

                // Mapping data to UI items
                val isExistContactRule = responseData.items.any {
                    // True when at least one item is available per receptionTimeManager and is a
                    // confirmed contact RECEIPT. For three items where only the second passes all
                    // four checks, this is true. An empty list gives false. The value drives every
                    // item's gauge badge and the list-level gaugeVisible flag.
                    receptionTimeManager.isAvailable(it)
                            && it.type == HospitalMedicalTypeEntity.RECEIPT
                            && it.visitType.isContact()
                            && it.state.isConfirmState
                }

                // One MedicalStatusItem per entity, in response order. Each display field comes
                // from the presenter. The raw entity is kept so processAction can later read
                // hospital, family and questionnaire data from action.item.entity.
                val medicalStatusItems = responseData.items.map { it ->
                    MedicalStatusItem(
                        id = it.id,
                        hospitalTitle = it.hospital.title,
                        status = medicalStatusItemStateHandler.getStatusLabel(it),
                        profileImage = it.userProfileImage.orEmpty(),
                        name = it.userName,
                        medicalTypeBadge = medicalStatusItemStateHandler.classifyVisitType(it),
                        arriveBadge = medicalStatusItemStateHandler.classifyContactStatus(it),
                        reservationDate = medicalStatusItemStateHandler.getStatusSubtext(it),
                        description = medicalStatusItemStateHandler.getDenyMessage(it),
                        buttonType = medicalStatusItemStateHandler.buildButtonState(it),
                        gauge = medicalStatusItemStateHandler.buildItemState(
                            state = currentState,
                            item = it,
                            isBadgeVisible = isExistContactRule
                        ),
                        entity = it,
                    )
                }
                // Availability for the whole list is judged from the first item alone. An empty
                // list is treated as Unavailable.
                val progressState =
                    responseData.items.firstOrNull()?.let { progressStateHandler.checkAvailability(it) }
                        ?: ReceptionAvailability.Unavailable
                // Holds whole entities, not ids: those not in a complete state that
                // receptionTimeManager reports as available. They are sent as stickyItems.
                val completedIds =
                    responseData.items.filter { !it.state.isCompleteState && receptionTimeManager.isAvailable(it) }

                // Emit the updated list
                stateEmitter.emit(
                    ReceptionEvent.Update.UpdateMedicalStatusItems(
                        medicalStatusItems = medicalStatusItems,
                        progressState = progressState,
                        stickyItems = completedIds,
                        gaugeVisible = isExistContactRule
                    )
                )

                // NME/Questionnaire Navi logic
                val (nmeIds, isNmeExist) = medicalStatusItemStateHandler.findNmeTarget(
                    currentState,
                    responseData.items
                )
                // findNmeTarget returns the target id and a found flag separately, so the id can
                // be null even when the flag is true.
                val id = nmeIds

                // If the flag is true but the id is null, both events carry an empty string. The
                // target id update is emitted before the navigation effect.
                if (isNmeExist) {
                    stateEmitter.emit(ReceptionEvent.Update.UpdateNmeTargetId(nmeTargetId = id.orEmpty()))
                    stateEmitter.emit(
                        ReceptionEvent.ReceptionEffect.NaviToSolriViaQuestionnaire(
                            nmeTargetId = id.orEmpty()
                        )
                    )
                }

                // Skippable logic
                if (medicalStatusItemStateHandler.isSkippable(items = responseData.items)) {
                    // Logout is emitted after the list update, so the refreshed items have already
                    // been sent when it arrives.
                    stateEmitter.emit(ReceptionEvent.ReceptionEffect.Logout)
                }

                // Impression Event
                if (imp && progressState == ReceptionAvailability.Available) {
                    // Reports the server's totalCount rather than the size of the mapped list.
                    stateEmitter.emit(
                        ReceptionEvent.ReceptionEffect.SendImpressionEvent(
                            totalCount = responseData.totalCount
                        )
                    )
                }
            }

            is UiState.Error -> {
                // Failures become a snackbar through the shared error path. No list update is
                // emitted, so the previously shown items stay as they were.
                emitErrorState(stateEmitter, response.error)
            }

            else -> {}
        }
    }

    /**
     * Emits one UpdateAddress on success or one snackbar on error. The type argument picks between
     * the CURRENT and LAST location lookups used by processAction.
     */
    suspend fun fetchAddress(
        stateEmitter: FlowCollector<ReceptionEvent>,
        type: LocationEntity.LocationType,
    ) {
        // first() takes only the first emission of the address flow and then stops collecting, so
        // later address changes are not observed here.
        val address = getDefaultAddressUseCase(type = type)
            .first()
        when (address) {
            is UiState.Success -> {
                // needPermission is filled from locationManager.isEnabled() at the moment of
                // emission.
                stateEmitter.emit(
                    ReceptionEvent.Update.UpdateAddress(
                        address = AddressState(
                            result = address.data,
                            needPermission = locationManager.isEnabled()
                        )
                    )
                )
            }

            is UiState.Error -> emitErrorState(
                stateEmitter = stateEmitter,
                throwable = address.error
            )

            else -> {}
        }
    }

    /**
     * Used by loadReceptionList, fetchAddress and several processAction branches. The user-facing
     * text is chosen entirely by ErrorMessageProvider.
     */
    suspend fun emitErrorState(stateEmitter: FlowCollector<ReceptionEvent>, throwable: Throwable) {
        stateEmitter.emit(
            ReceptionEvent.ReceptionEffect.ShowSnackBar(message = networkErrorParser.getMessageFor(throwable))
        )
    }

    /**
     * Nothing runs until the returned flow is collected, and each collection runs the branch
     * again. Inside the builder, this is the FlowCollector, which is why helper calls pass
     * stateEmitter = this.
     */
    suspend fun processAction(
        state: MedicalStatusWindowState,
        action: ReceptionListAction
    ) = flow {
        when (action) {
            is ReceptionListAction.ClickQuestionnaire -> {
                // A main account closes the screen. Any other account is asked to log in with a
                // certification check, and the original action travels with the request.
                if (userManagerInterceptor.isMainAccount()) {
                    emit(ReceptionEvent.ReceptionEffect.CloseScreen)
                } else {
                    emit(
                        ReceptionEvent.ReceptionEffect.RequestLogin(
                            action = action,
                            needCertificationCheck = true
                        )
                    )
                }
            }

            is ReceptionListAction.ClickMedicalCardButton -> {
                // Branches on the card's button label. Several labels share one destination,
                // grouped below.
                when (action.button) {
                    ActionLabel.WriteInfantCheckup,
                    ActionLabel.InfantCheckup,
                    ActionLabel.EditInfantCheckup -> {
                        // childId falls back to an empty string when the entity has no
                        // familyMemberId. reservationDate is the text produced by
                        // receptionTimeManager.getTitle.
                        emit(
                            ReceptionEvent.ReceptionEffect.NaviToInfantExamination(
                                id = action.item.id,
                                childId = action.item.entity.familyMemberId.orEmpty(),
                                hospitalId = action.item.entity.hospital.id,
                                reservationDate =
                                    receptionTimeManager.getTitle(
                                        action.item.entity
                                    )
                            )
                        )
                    }

                    ActionLabel.WriteQuestionnaire -> {
                        // Emits the same effect that loadReceptionList sends automatically, but
                        // takes the target id from the clicked entity's NMETargetId.
                        emit(
                            ReceptionEvent.ReceptionEffect.NaviToSolriViaQuestionnaire(
                                nmeTargetId = action.item.entity.NMETargetId.orEmpty()
                            )
                        )
                    }

                    ActionLabel.WritePreQuestionnaire,
                    ActionLabel.EditPreQuestionnaire,
                    ActionLabel.PreQuestionnaire -> {
                        // familyMemberId and both questionnaire ids are passed through as they
                        // are, unlike the infant branch, which applies orEmpty to familyMemberId.
                        emit(
                            ReceptionEvent.ReceptionEffect.NaviToQuestionnaire(
                                id = action.item.id,
                                questionnaireId = action.item.entity.questionnaireId,
                                questionnaireAnswerId = action.item.entity.questionnaireAnswerId,
                                familyMemberId = action.item.entity.familyMemberId,
                                unitKey = action.item.entity.unitKey.orEmpty(),
                                hospitalId = action.item.entity.hospital.id,
                                hospitalTitle = action.item.entity.hospital.title
                            )
                        )
                    }

                    ActionLabel.WriteReview -> {
                        // The hospital title comes from the UI item, not from its entity.
                        emit(
                            ReceptionEvent.ReceptionEffect.NaviToWriteReview(
                                id = action.item.id,
                                hospitalTitle = action.item.hospitalTitle
                            )
                        )
                    }

                    ActionLabel.SendPrescription -> {
                        // Only when isGuest() is true is the prescription list fetched. Otherwise
                        // the user is sent to certification with the action attached.
                        if (userManagerInterceptor.isGuest()) {
                            // Reads only the first emission of the prescription flow. A Success
                            // emits the navigation; an Error becomes a snackbar; anything else
                            // emits nothing.
                            when (val response = getPrescriptionListUseCase(action.item.id).first()) {
                                is UiState.Success -> emit(
                                    ReceptionEvent.ReceptionEffect.NaviToSendPrescription(
                                        action.item.id,
                                        @Suppress("UNCHECKED_CAST") (response.data.items as List<PaperEntity>)
                                    )
                                )

                                is UiState.Error -> emitErrorState(
                                    stateEmitter = this,
                                    throwable = response.error
                                )

                                else -> {}
                            }
                        } else {
                            emit(ReceptionEvent.ReceptionEffect.RequestCertification(action))
                        }
                    }

                    ActionLabel.ShareOrder -> {
                        // Loading is shown before either network call. Every path through this
                        // branch ends with a Refresh effect.
                        emit(ReceptionEvent.ReceptionEffect.ShowLoading)
                        // The family info result only gates the share request; its data is not
                        // read. The share is posted only after a Success.
                        when (val family = getFamilyInfoUseCase.invoke()) {
                            is UiState.Success -> {
                                when (val share =
                                    postShareReceptionUseCase.invoke(id = action.item.id)) {
                                    is UiState.Success -> {
                                        // The partner's name prefixes the message. If getPartner()
                                        // returns null, the message starts with no name.
                                        emit(
                                            ReceptionEvent.ReceptionEffect.ShowSnackBar(
                                                message = "${userManagerInterceptor.getPartner()?.name ?: ""}님께 대기순서가 공유되었어요!"
                                            )
                                        )
                                        // Reloads the list into this same stream. imp keeps its
                                        // default of false, so no impression event is sent from
                                        // here.
                                        loadReceptionList(
                                            stateEmitter = this,
                                            currentState = state
                                        )
                                        emit(ReceptionEvent.ReceptionEffect.Refresh)
                                    }

                                    is UiState.Error -> {
                                        emitErrorState(stateEmitter = this, throwable = share.error)
                                        emit(ReceptionEvent.ReceptionEffect.Refresh)
                                    }

                                    else -> {
                                        emit(ReceptionEvent.ReceptionEffect.Refresh)
                                    }
                                }
                            }

                            is UiState.Error -> {
                                // mapToFailure yields a flag and a message. When the flag is true
                                // the menu is opened and the message is not shown.
                                val (isRefresh, message) = networkErrorParser.mapToFailure(family.error)
                                if (isRefresh) {
                                    emit(ReceptionEvent.ReceptionEffect.OpenMenu)
                                } else {
                                    emit(ReceptionEvent.ReceptionEffect.ShowSnackBar(message = message))
                                }
                                emit(ReceptionEvent.ReceptionEffect.Refresh)
                            }

                            else -> {
                                emit(ReceptionEvent.ReceptionEffect.Refresh)
                            }
                        }
                    }

                    ActionLabel.ViewDetails -> {
                        emit(
                            ReceptionEvent.ReceptionEffect.NaviToReceiptDetail(
                                id = action.item.id
                            )
                        )
                    }

                    ActionLabel.ScanPrescriptionQr -> {
                        // Scanning a prescription QR only navigates home; no scan happens in this
                        // handler.
                        emit(ReceptionEvent.ReceptionEffect.NaviToHome)
                    }

                    // A card without a button label emits nothing.
                    ActionLabel.None -> {}
                }
            }

            ReceptionListAction.ClickReservationDate -> {
                emit(ReceptionEvent.ReceptionEffect.ShowGauge)
            }

            ReceptionListAction.ClickMedicalTimer -> {
                // Reload is always emitted first. The list is loaded only for linked users, with
                // impression reporting enabled.
                emit(ReceptionEvent.ReceptionEffect.Reload)
                if (userManagerInterceptor.isLinked()) {
                    loadReceptionList(stateEmitter = this, currentState = state, imp = true)
                }
            }

            ReceptionListAction.PauseTimer,
            ReceptionListAction.Refresh -> {
                // Both actions refresh the CURRENT location address and nothing else.
                fetchAddress(stateEmitter = this, type = LocationEntity.LocationType.CURRENT)
            }

            ReceptionListAction.ResumeTimer -> {
                // Resuming uses the LAST known address instead of the current one.
                fetchAddress(stateEmitter = this, type = LocationEntity.LocationType.LAST)
                // When the coach mark is not reported visible, the DID_SHOW state is stored before
                // Finish is emitted.
                if (getVisibleCoachMarkUseCase.invoke().not()) {
                    putCoachMarkVisibleStateUseCase.invoke(value = CoachMark.DID_SHOW.visible)
                    emit(ReceptionEvent.ReceptionEffect.Finish)
                }
            }

            is ReceptionListAction.SubscribePushMessage -> {
                // Push messages trigger a reload only when action.isResumed is true.
                if (action.isResumed) {
                    // loadReceptionList is called with the default imp of false, so a
                    // push-triggered reload sends no impression event.
                    loadReceptionList(stateEmitter = this, currentState = state)
                }
            }

            ReceptionListAction.ClickMedicalSwitch -> {
                // Same flow as ClickMedicalTimer, except that the CURRENT address is fetched
                // instead of emitting Reload.
                fetchAddress(stateEmitter = this, type = LocationEntity.LocationType.CURRENT)
                if (userManagerInterceptor.isLinked()) {
                    loadReceptionList(stateEmitter = this, currentState = state, imp = true)
                }
            }

            ReceptionListAction.ClickEmptyView -> {
                emit(
                    ReceptionEvent.ReceptionEffect.NaviToDetail
                )
            }

            is ReceptionListAction.ScrollMedicalStatusItem -> {
                // Builds one indicator per item currently on screen, with only the swiped position
                // selected. For three items and position 1 this gives [false, true, false]. A
                // position outside the list leaves none selected.
                val indicators = state.medicalStatusItems.mapIndexed { index, item ->
                    IndicatorState(
                        id = item.id,
                        isSelected = index == action.selectedPosition
                    )
                }
                emit(ReceptionEvent.Update.UpdateIndicator(indicators))
                // Both the count and the progress come from the state passed in, not from a fresh
                // load.
                emit(
                    ReceptionEvent.ReceptionEffect.SendSwipeEvent(
                        totalCount = state.medicalStatusItems.size,
                        progressState = state.progress
                    )
                )
            }

            // Only refreshes the LAST address; no NME navigation is emitted here.
            ReceptionListAction.ClickNmeButton -> {
                fetchAddress(stateEmitter = this, type = LocationEntity.LocationType.LAST)
            }

            is ReceptionListAction.ClickGaugeBar -> {
                // Gauge clicks are ignored while the gauge's call state is Inactive. The analytics event precedes
                // the dialog.
                if (action.item.gauge.animation.color != CallState.Inactive) {
                    emit(ReceptionEvent.ReceptionEffect.SendClickGaugeEvent)
                    emit(ReceptionEvent.ReceptionEffect.ShowReceptionInfoDialog(action.item.entity))
                }
            }

            is ReceptionListAction.ClickMedicalStatusItem -> {
                // The card-click analytics event is sent only while the list is Available.
                // Navigation to the detail happens in every case.
                if (state.progress == ReceptionAvailability.Available) {
                    emit(ReceptionEvent.ReceptionEffect.SendClickCardEvent)
                }
                emit(
                    ReceptionEvent.ReceptionEffect.NaviToReceiptDetail(
                        id = action.item.id
                    )
                )
            }

            ReceptionListAction.ClickReceptionList -> {
                // Clears the list and marks it Unavailable with no gauge before the address
                // lookup. The list stays empty until a later reload.
                emit(
                    ReceptionEvent.Update.UpdateMedicalStatusItems(
                        medicalStatusItems = emptyList(),
                        progressState = ReceptionAvailability.Unavailable,
                        stickyItems = emptyList(),
                        gaugeVisible = false
                    )
                )
                fetchAddress(stateEmitter = this, type = LocationEntity.LocationType.LAST)
            }

            ReceptionListAction.ClickMedicalCardHeader -> {
                // A linked user gets Retry. Others get a login request without a certification
                // check.
                if (userManagerInterceptor.isLinked()) {
                    emit(ReceptionEvent.ReceptionEffect.Retry)
                } else {
                    emit(ReceptionEvent.ReceptionEffect.RequestLogin(action, false))
                }
            }

            ReceptionListAction.ClickReceptionDetail -> {
                // Same gate as the card header, but a linked user gets Back.
                if (userManagerInterceptor.isLinked()) {
                    emit(ReceptionEvent.ReceptionEffect.Back)
                } else {
                    emit(ReceptionEvent.ReceptionEffect.RequestLogin(action, false))
                }
            }

            is ReceptionListAction.SubmitList -> {
                // Compares the ordered id lists, so a reordering counts as a change. For example,
                // [a, b] and [b, a] differ, while equal ids in the same order do not.
                val isChange = action.currentList.map { it.id } != action.newList.map { it.id }
                if (isChange) {
                    // On a change, indicators are rebuilt from the items already in state, not
                    // from newList, and the first is selected. Dismiss follows the indicator
                    // update.
                    val indicators = state.medicalStatusItems.mapIndexed { index, item ->
                        IndicatorState(
                            id = item.id,
                            isSelected = index == 0
                        )
                    }
                    emit(ReceptionEvent.Update.UpdateIndicator(indicators))
                    emit(ReceptionEvent.ReceptionEffect.Dismiss)
                } else {
                    // Without a change, the previously selected index is kept; it is -1 when
                    // nothing was selected, and then no new indicator is selected. If newList is
                    // shorter than that index, no indicator ends up selected.
                    val selectedIndex = state.indicators.indexOfFirst { it.isSelected }
                    val indicators = action.newList.mapIndexed { index, item ->
                        IndicatorState(
                            id = item.id,
                            isSelected = index == selectedIndex
                        )
                    }
                    emit(ReceptionEvent.Update.UpdateIndicator(indicators))
                }
            }
        }
    }
}
