/*
 * Turns the user's claim action into a one-shot screen event or a message dialog. onAction first
 * checks UserManager.userDi. When a DI is present, it pairs the document setting flow with the
 * user list flow and checks each pair: it looks at the setting first and the list second. States
 * other than Success and Error are ignored. Views call in through actionHandler and observe the
 * three SingleEventLiveData fields through eventSources.
 */
package app.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.user.DocumentInsuranceQueryParams
import com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class DocumentInsuranceViewModel(
    private val getDocumentSettingUseCase: GetDocumentSettingUseCase,
    private val getDocumentInsuranceFamilyListUseCase: GetDocumentInsuranceUserListUseCase
) : MessageViewModel() {

    /**
     * Raised by onUserRequired when UserManager.userDi is empty.
     */
    private val userRequiredEvent = SingleEventLiveData<Unit>()
    /**
     * Raised when the setting loaded successfully but its use field is null.
     */
    private val settingRequiredEvent = SingleEventLiveData<Unit>()
    /**
     * Raised when the setting's use is non-null and the user list holds at least one item.
     */
    private val itemsEvent = SingleEventLiveData<Unit>()

    /**
     * Inner so it can reach the enclosing view model's private events and viewModelScope.
     */
    inner class ActionHandler : Actions {
        override fun onAction() {
            if (UserManager.userDi.isEmpty()) { // di값이 없으면 본인인증 필요
                onUserRequired()
            } else {
                if (UserManager.userDi.isNotEmpty()) {
                    viewModelScope.launch {
                        // combine emits only after both flows have emitted once, then again
                        // whenever either emits. For example, a pending list state followed by its
                        // Success runs the checks below twice.
                        combine(
                            getDocumentSettingUseCase(),
                            getDocumentInsuranceFamilyListUseCase(
                                DocumentInsuranceQueryParams("CHILD", 18, true)
                            )
                        ) { documentSettingState, userListState ->
                            documentSettingState to userListState
                        }.collect { (documentSettingState, userListState) ->
                            when (documentSettingState) {
                                is UiState.Success -> {
                                    // Reached only with a successful setting. A list Error is
                                    // shown, and other list states wait for the next pair.
                                    when (userListState) {
                                        is UiState.Success -> {
                                            if (documentSettingState.data.use != null) { // 서류 설정 여부
                                                // The cast requires the list payload to be a
                                                // NonPagingResultEntity; any other type throws
                                                // ClassCastException inside the coroutine.
                                                if ((userListState.data as NonPagingResultEntity<*>).items.isEmpty()) {
                                                    // 청구가능한 모바일 서류가 없어
                                                    showSimpleMessageDialog(title = "청구 가능한 모바일 서류가 없어요!", message = "샘플앱에서 간편 보험 청구를 하려면 모바일 서류발급이 필요합니다.\n(모바일 서류 : 진료비 영수증/진료비 세부내역서 필수)", positive = "확인")
                                                } else {
                                                    // Carries no data; the observer decides what to load
                                                    // or show.
                                                    itemsEvent.call()
                                                }
                                            } else {
                                                // A null use field wins over the list result,
                                                // however many items it holds.
                                                onSettingRequired()
                                            }
                                        }
                                        is UiState.Error -> {
                                            showError(userListState.error)
                                        }
                                        else -> {

                                        }
                                    }
                                }
                                is UiState.Error -> {
                                    // A setting Error is shown without looking at the list state,
                                    // even if the list succeeded.
                                    showError(documentSettingState.error)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
        }
        // Callable only through an ActionHandler reference, since actionHandler is typed as
        // Actions and exposes just onAction.
        fun onSettingRequired() {
            settingRequiredEvent.call()
        }
        fun onUserRequired() {
            userRequiredEvent.call()
        }
    }

    /**
     * Typed as the interface so views see only onAction.
     */
    val actionHandler: DocumentInsuranceViewModel.Actions = ActionHandler()
    /**
     * Returns the private events as read-only LiveData, so observers can watch them but cannot
     * fire them.
     */
    val eventSources: DocumentInsuranceViewModel.EventSources = object : DocumentInsuranceViewModel.EventSources {
        override fun getUserRequiredEvent(): LiveData<Unit> {
            return userRequiredEvent
        }
        override fun getSettingRequiredEvent(): LiveData<Unit> {
            return settingRequiredEvent
        }
        override fun getItemsEvent(): LiveData<Unit> {
            return itemsEvent
        }
    }

    interface Actions {
        fun onAction()
    }

    interface EventSources {
        fun getUserRequiredEvent(): LiveData<Unit>
        fun getSettingRequiredEvent(): LiveData<Unit>
        fun getItemsEvent(): LiveData<Unit>
    }
}
