/*
 * Screen view model that sends each user action to the injected handler, which answers with a flow
 * of effects. State-update effects are applied to a single state flow that the UI reads but cannot
 * change. Navigation effects go out on a shared flow instead. Each public method maps one call to
 * one action, and the state snapshot sent with it is the value at the moment the action is sent.
 */
package app.vaccination.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.ViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class EditorViewModel(
    private val mutateHandler: VaccinationListViewModel
) : ViewModel() {

    /**
     * Starts from the contract's initial state; after that, reduce is the only place in this class
     * that changes it.
     */
    private val state = MutableStateFlow(VaccinationInquiryContract.State.getInitialState())
    val uiState: StateFlow<VaccinationInquiryContract.State> = state.asStateFlow()

    /**
     * No replay or buffer is configured, so emit waits until subscribers receive the effect, and
     * an effect emitted while nobody collects is lost.
     */
    private val events = MutableSharedFlow<VaccinationInquiryContract.NavigationEffect>()
    val eventFlow: SharedFlow<VaccinationInquiryContract.NavigationEffect> = events.asSharedFlow()

    /**
     * Each call starts a new collection in viewModelScope, so flows from earlier actions keep
     * running alongside it until they finish or the scope is cleared.
     */
    fun handleIntent(intent: VaccinationInquiryAction) {
        // Passes the current state snapshot; effects that arrive later do not refresh this
        // argument.
        mutateHandler.handleAction(intent, uiState.value)
            .onEach { effect ->
                when (effect) {
                    is VaccinationInquiryContract.UpdateState -> reduce(effect)
                    is VaccinationInquiryContract.NavigationEffect -> {
                        // Suspends this collecting coroutine until subscribers take the effect,
                        // which holds back later effects from the same flow.
                        events.emit(effect)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 새로고침
     */
    fun refresh() {
        // Goes through the same path as every other action, so it can run alongside an earlier
        // flow that is still active.
        handleIntent(VaccinationInquiryAction.UpdateStatus)
    }

    /**
     * 뒤로 가기
     */
    fun goBack() {
        handleIntent(VaccinationInquiryAction.BackPressed)
    }

    /**
     * 아이 선택
     */
    fun selectChild(selectedChildName: String) {
        handleIntent(VaccinationInquiryAction.ShowChildList(selectedChildName))
    }

    /**
     * 아이 정보 확인
     */
    fun submitPerson(name: String, gender: String, birthDate: String) {
        handleIntent(VaccinationInquiryAction.ChildSelected(name, gender, birthDate))
    }

    fun onNext() {
        handleIntent(VaccinationInquiryAction.LoadScreen)
    }

    fun onConfirm() {
        handleIntent(VaccinationInquiryAction.ConfirmChildSelection)
    }

    /**
     * 취소
     */
    fun onCancel() {
        handleIntent(VaccinationInquiryAction.DismissChildList)
    }

    /**
     * 전체 리셋
     */
    fun onReset() {
        handleIntent(VaccinationInquiryAction.Resume)
    }

    /**
     * 삭제
     */
    fun onDelete() {
        handleIntent(VaccinationInquiryAction.DismissMessage)
    }

    /**
     * 선택 접종 항목
     */
    fun selectItem(item: VaccinationInquiryContract.State.CurrentVaccinationUiData) {
        handleIntent(VaccinationInquiryAction.ScrollToCurrent(item))
    }

    /**
     * 접종 항목 추가
     */
    fun addItem(item: VaccinationInquiryContract.State.VaccinationUiData) {
        handleIntent(VaccinationInquiryAction.OpenDetail(item))
    }

    /**
     * 선택 접종 항목 클리어
     */
    fun onClear() {
        handleIntent(VaccinationInquiryAction.ReserveClick)
    }

    /**
     * 모달 닫기
     */
    fun onClose() {
        handleIntent(VaccinationInquiryAction.VaccinationInfoClick)
    }

    /**
     * Applies one state-update effect by copying the current state with only that effect's fields
     * replaced; all other fields keep their values.
     */
    private fun reduce(reducer: VaccinationInquiryContract.UpdateState) {
        when (reducer) {

            is VaccinationInquiryContract.UpdateState.UpdateErrorDialog -> {
                // update retries the lambda if another update lands first, so fields must be read
                // from its argument rather than from a state captured earlier.
                state.update {
                    it.copy(
                        showMessageDialog = it.showMessageDialog.copy(
                            isShow = reducer.visible,
                            message = reducer.message
                        )
                    )
                }
            }

            is VaccinationInquiryContract.UpdateState.UpdateLoadingDialog -> {
                state.update {
                    it.copy(
                        isLoading = reducer.visible,
                    )
                }
            }

            is VaccinationInquiryContract.UpdateState.UpdateChildListDialog -> {
                state.update {
                    // Visibility, selected name and list are replaced together, so each such
                    // effect must carry all three values.
                    it.copy(
                        showChildListDialog = it.showChildListDialog.copy(
                            isShow = reducer.visible,
                            selectedChildName = reducer.selectedChildName,
                            childList = reducer.childList,
                        )
                    )
                }
            }

            is VaccinationInquiryContract.UpdateState.UpdateVaccinationData -> {
                state.update {
                    it.copy(
                        viewState = ViewState.SHOW_DATA,
                        userName = reducer.userName,
                        userGender = reducer.userGender,
                        userImageRes = reducer.userImageRes,
                        userBirthDateMonth = reducer.userBirthDateMonth,
                        userBirthDate = reducer.userBirthDate,
                        updateDateTime = reducer.updateDateTime,
                        updateBtnTextColor = reducer.updateBtnTextColor,
                        updateBtnBackgroundColor = reducer.updateBtnBackgroundColor,

                        currentVaccinationUiData = reducer.currentVaccinationUiData,
                        vaccinationList = reducer.vaccinationList,
                        vaccinationResponseList = reducer.vaccinationResponseList,
                    )
                }
            }
        }
    }
}
