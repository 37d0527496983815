/*
 * Turns each prescription screen event plus the current UI state into a flow of new UI states and
 * one-off UI events. process dispatches on the event, and many branches emit an interim state
 * before calling loadPrescriptions. loadPrescriptions fetches a page, joins it with the stored
 * alarms to count alarms per prescription, fills profile and gender from the session, and emits
 * the merged state. The flow is typed Any, so collectors must tell states from events by type.
 * Every load builds on the state passed into process, not on states emitted earlier in the same
 * flow.
 */
package app.prescription.ui

import app.alarm.AlarmManager2
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.document.list.FilterOption
import app.prescription.checker.toAlarmList
import app.prescription.event.PrescriptionEvent
import app.prescription.ui.PrescriptionUiContract.PrescriptionUiState
import com.valdevio.dallalia.domain.usecase.prescription.DeletePrescriptionUseCase
import com.valdevio.dallalia.domain.usecase.prescription.FetchPrescriptionListUseCase
import com.valdevio.dallalia.domain.usecase.prescription.PatchPrescriptionListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * Keeps no mutable state of its own. Results depend only on the state argument, the session, the
 * alarm manager and the use cases.
 */
class PrescriptionActionProcessor(
    private val fetchPrescriptionListUseCase: FetchPrescriptionListUseCase,
    private val patchPrescriptionListUseCase: PatchPrescriptionListUseCase,
    private val deletePrescriptionUseCase: DeletePrescriptionUseCase,
    private val alarmManager: AlarmManager2,
    private val userManagerInterceptor: UserSession,
    private val errorParser: ErrorMessageProvider,
) {
    /**
     * 처방전 리스트를 로드하고 UI 상태를 설정하는 공통 함수
     */
    private suspend fun loadPrescriptions(
        flowCollector: FlowCollector<Any>,
        currentState: PrescriptionUiState,
        user: FilterOption,
        skip: Int
    ) {
        // Without a linked session, only the login prompt is shown and nothing is fetched. The
        // return ends the whole load.
        if (!userManagerInterceptor.isLinked()) {
            flowCollector.emit(currentState.copy(notLoginLayoutVisible = true))
            return@loadPrescriptions
        }
        // All sends null for both keys, so the list is unfiltered. Any other option sends
        // onlyMe true only for User (false otherwise) and the family id from user.id.
        fetchPrescriptionListUseCase.invoke(
            onlyMe = if (user is FilterOption.All) null else (user is FilterOption.User),
            selectedUserId = if (user is FilterOption.All) null else user.id,
            skip = skip
        )
            .combine(alarmManager.getAlarmList()) { responseData, alamData -> responseData to alamData }
            .collect { (responseData, alarmData) ->
                if (responseData is UiState.Success) {
                    // Counts alarms per pair of ykiho and publishNumber. For example, three alarms
                    // sharing one pair map that pair to 3.
                    val countByYkihoAndPublishNumber = alarmData.groupBy {
                        it.ykiho to it.publishNumber
                    }
                        .mapValues { it.value.size }

                    // Items are matched on hospitalId and publishNumber, and an item with no
                    // matching alarm gets 0. combine re-runs this block whenever either the fetch
                    // or the alarm list emits, so an alarm change re-emits the state.
                    val combinedList = responseData.data.items
                        .map {
                            it.copy(
                                alarmCount = countByYkihoAndPublishNumber[it.hospitalId to it.publishNumber]
                                    ?: 0
                            )
                        }
                        .map {
                            // Looks up the item's familyId among the session's family members. The
                            // session user info is read again for every item.
                            val member =
                                userManagerInterceptor.getUserInfo()?.familyMembers?.firstOrNull { member ->
                                    member.id == it.familyId
                                }

                            // isUser is true only when no family member matches and familyId
                            // equals the session user id. The profile image comes from the member,
                            // else from the session user when the ids match, else it is null.
                            // Gender falls back from the member's gender to the session user's
                            // gender (when the ids match) and then to the item's own gender.
                            it.copy(
                                isUser = member == null && it.familyId == userManagerInterceptor.userId,
                                profileImage = when {
                                    member != null -> member.profileImage?.url
                                    it.familyId == userManagerInterceptor.userId -> userManagerInterceptor.getUserInfo()?.profileImage
                                    else -> null
                                },
                                gender = member?.gender
                                    ?: if (it.familyId == userManagerInterceptor.userId) {
                                        userManagerInterceptor.getUserInfo()?.gender
                                    } else {
                                        it.gender
                                    }
                            )
                        }
                        .let { listCombined ->
                            // 페이징을 위해 리스트를 이어 붙입니다.
                            (if (skip == 0) mutableListOf() else currentState.prescriptionList) + listCombined
                        }
                        .let { joinedList ->
                            // 마지막 항목을 제외하고 구분선을 표시합니다.
                            joinedList.mapIndexed { index, item ->
                                item.copy(
                                    showDivider = index != joinedList.lastIndex,
                                )
                            }
                        }

                    // skip and totalCount are taken from the response, not from the skip argument,
                    // so the next page offset follows what the server returned.
                    val totalCount = responseData.data.totalCount
                    // isEmpty checks the joined list, so on a later page it is false whenever
                    // earlier pages exist. When it is true, exactly one of the two empty layouts
                    // is shown, chosen by whether the filter is All.
                    val isEmpty = combinedList.isEmpty()
                    val isAllFilteredEmpty = isEmpty && user is FilterOption.All
                    val isFilteredEmpty = isEmpty && user !is FilterOption.All
                    flowCollector.emit(
                        currentState.copy(
                            selectedUser = user,
                            prescriptionList = combinedList,
                            skip = responseData.data.skip,
                            totalCount = totalCount,
                            isViewCreated = true,
                            isRefresh = false,
                            notLoginLayoutVisible = false, // 로그인되었으므로 로그인 안내 레이아웃 숨김
                            emptyLayoutVisible = isAllFilteredEmpty, // 비어있음 레이아웃 표시
                            filteredEmptyLayoutVisible = isFilteredEmpty,
                        )
                    )
                } else if (responseData is UiState.Error) {
                    // An error becomes a snackbar event and the state is left unchanged. Any other
                    // non-success response emits nothing.
                    flowCollector.emit(
                        PrescriptionUiContract.PrescriptionUiEvent.ShowSnackBar(
                            errorParser.getMessageFor(
                                responseData.error
                            )
                        )
                    )
                }
            }
    }

    /**
     * Returns a cold flow, so nothing runs until it is collected.
     */
    fun process(action: PrescriptionEvent, state: PrescriptionUiState) = flow<Any> {
        when (action) {
            PrescriptionEvent.OnBackPressed -> {
                emit(
                    state.copy(
                        isRefresh = true,
                        prescriptionList = emptyList(),
                    )
                )
                // The interim emit clears the list, then page 0 is reloaded with the current
                // filter. Because skip is 0, the old list carried in state is discarded rather
                // than appended to.
                loadPrescriptions(this, state, state.selectedUser, 0)
            }

            PrescriptionEvent.OnClosePrescription -> {
                // Reloads only when the view has not yet been marked created by a successful load.
                if (!state.isViewCreated) {
                    emit(
                        state.copy(
                            isRefresh = true,
                            prescriptionList = emptyList(),
                        )
                    )
                    loadPrescriptions(this, state, state.selectedUser, 0)
                }
            }

            is PrescriptionEvent.OnFilteredList -> {
                // A null selectedUser emits nothing and loads nothing.
                action.selectedUser?.let { user ->
                    emit(
                        state.copy(
                            isRefresh = true,
                            selectedUser = user
                        )
                    )
                    loadPrescriptions(this, state, user, 0)
                }
            }

            is PrescriptionEvent.OnChangeMemo -> {
                // A successful memo patch reloads the whole list from the first page, not just the
                // edited item.
                patchPrescriptionListUseCase.invoke(
                    prescriptionId = action.prescriptionId,
                    memo = action.memo
                ).collect {
                    if (it is UiState.Success) {
                        loadPrescriptions(this, state, state.selectedUser, 0)
                    } else if (it is UiState.Error) {
                        emit(PrescriptionUiContract.PrescriptionUiEvent.ShowSnackBar(errorParser.getMessageFor(it.error)))
                    }
                }
            }

            PrescriptionEvent.OnLoadPrescriptions -> {
                // Only signals the UI. No loading happens in this branch.
                emit(PrescriptionUiContract.PrescriptionUiEvent.RefreshList)
            }

            PrescriptionEvent.NavigateBack -> {
                // 스크롤 다음 페이지로 이동
                val nextPage = state.skip + state.limit
                if (nextPage < state.totalCount) {
                    loadPrescriptions(this, state, state.selectedUser, nextPage)
                }
            }

            is PrescriptionEvent.OnDeletePrescription -> {
                // ShowLoginDialog is emitted before the delete call, which is a direct suspend
                // call rather than a flow.
                emit(PrescriptionUiContract.PrescriptionUiEvent.ShowLoginDialog)
                when (val response = deletePrescriptionUseCase(action.prescription.id)) {
                    is UiState.Success -> {
                        emit(
                            PrescriptionUiContract.PrescriptionUiEvent.ShowSnackBar(
                                "처방전이 삭제되었습니다."
                            )
                        )

                        // The deleted prescription is turned into alarms and handed to setPayload
                        // before rescheduling with an empty list. Each emission of the reschedule
                        // flow triggers a refresh and a reload from page 0.
                        val deleteAlarms = action.prescription.toAlarmList()
                        alarmManager.setPayload(deleteAlarms)
                        alarmManager.rescheduleAlarms(emptyList()).collect {
                            emit(state.copy(isRefresh = true))
                            loadPrescriptions(this, state, state.selectedUser, 0)
                        }
                    }


                    is UiState.Error -> {
                        emit(
                            PrescriptionUiContract.PrescriptionUiEvent.ShowSnackBar(
                                errorParser.getMessageFor(response.error)
                            )
                        )
                    }

                    else -> Unit
                }
                // Emitted whatever the delete outcome was, but only after the when finishes. That
                // includes collecting the reschedule flow and the loads inside it.
                emit(PrescriptionUiContract.PrescriptionUiEvent.NavigateBack)
            }

            PrescriptionEvent.OnAddPrescription -> {
                // Resets to the logged-out look: All filter, empty list, skip 0 and the login
                // layout shown. isViewCreated is cleared so that OnClosePrescription reloads
                // later.
                emit(
                    state.copy(
                        selectedUser = FilterOption.getAll(),
                        prescriptionList = emptyList(),
                        skip = 0,
                        isViewCreated = false,
                        isRefresh = false,
                        notLoginLayoutVisible = true,
                        emptyLayoutVisible = false,
                        filteredEmptyLayoutVisible = false,
                    )
                )
            }

            is PrescriptionEvent.OnRefresh -> {
                // Despite the event name, this only opens the user filter dialog preset to the
                // current selection.
                emit(
                    PrescriptionUiContract.PrescriptionUiEvent.ShowUserFilterDialog(
                        state.selectedUser
                    )
                )
            }

            is PrescriptionEvent.OnItemClickMemo -> {
                emit(
                    PrescriptionUiContract.PrescriptionUiEvent.ShowMemoEditDialog(
                        action.prescriptionId,
                        action.message
                    )
                )
            }

            is PrescriptionEvent.OnItemClickDelete -> {
                emit(
                    PrescriptionUiContract.PrescriptionUiEvent.ShowDeleteDialog(
                        action.prescription
                    )
                )
            }

            is PrescriptionEvent.OnItemClickAlarm -> {
                emit(
                    PrescriptionUiContract.PrescriptionUiEvent.NaviToAlarm(
                        action.prescription
                    )
                )
            }

            is PrescriptionEvent.OnItemClickMedicine -> {
                emit(PrescriptionUiContract.PrescriptionUiEvent.NaviToMedicine(action.medicine))
            }

            is PrescriptionEvent.LogIn -> {
                // Hides the login layout at once.
                emit(
                    state.copy(
                        isRefresh = true,
                        notLoginLayoutVisible = false,
                    )
                )
                // The list is reloaded only when the screen is resumed. Otherwise the cleared
                // layout waits for another load trigger.
                if (action.isResumed) {
                    loadPrescriptions(this, state, state.selectedUser, 0)
                }
            }
        }
    }

}
