/*
 * Maps each incoming screen action, together with the current state, to a cold flow of new states
 * and one-shot effects. Loading fetches the setting list through one use case and turns each entry
 * into a checkable item. Single-item and toggle-all changes emit the new state first and then send
 * the change through the second use case, turning a failure into a snackbar message from the error
 * provider. The handler keeps no state between calls, so each decision reads only the state passed
 * in.
 */
package app.hospital.pushsetting

import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.hospital.setting.GetHospitalPushSettingListUseCase
import com.valdevio.dallalia.domain.usecase.hospital.setting.PostHospitalPushSettingListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import event.ScreenEvent as Action
import event.ScreenEvent.ErrorAction
import event.ScreenEvent.LoadAction
import event.ScreenEvent.RefreshAction
import event.ScreenEvent.RetryAction
import event.ScreenEvent.ToggleAction
import event.ScreenEvent.UpdateItemAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import screen.ScreenContract
import screen.ScreenContract.Effect as ChangeState
import screen.ScreenContract.State

class PushSettingHandler(
    private val getHospitalPushSettingItems: GetHospitalPushSettingListUseCase,
    private val modifyHospitalPushSetting: PostHospitalPushSettingListUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val analyticsManager: AnalyticsManager
) {
    fun process(action: Action, state: State): Flow<ScreenContract> = flow {
        when (action) {
            LoadAction -> {
                // Refresh is emitted before the fetch starts, and Idle is emitted on both the
                // success and error branches; any other UiState variant emits nothing further.
                emit(ChangeState.Refresh)

                when (val result = getHospitalPushSettingItems()) {
                    is UiState.Success -> {
                        emit(ChangeState.Idle)
                        emit(
                            State(result.data.items.map {
                                State.Item(
                                    id = it.id,
                                    title = it.title,
                                    isChecked = it.pushReceived
                                )
                            })
                        )
                    }

                    is UiState.Error -> {
                        emit(ChangeState.Idle)
                        emit(
                            ChangeState.ShowSnackBar(
                                message = networkErrorParser.getMessageFor(result.error)
                            )
                        )
                    }

                    else -> Unit
                }
            }

            is UpdateItemAction -> {
                emit(state.copy(
                    items = state.items.map {
                        // Only items whose id matches change; if no id matches, the emitted list
                        // is unchanged but the request is still sent.
                        if (it.id == action.id) it.copy(isChecked = action.isChecked)
                        else it
                    }
                ))

                val result = modifyHospitalPushSetting(
                    HospitalPushSettingEntity.Request(
                        items = listOf(action.id),
                        isChecked = action.isChecked
                    )
                )
                // On failure only a snackbar is emitted; the item list emitted above is left as it
                // is.
                if (result is UiState.Error) {
                    emit(
                        ChangeState.ShowSnackBar(
                            message = networkErrorParser.getMessageFor(result.error)
                        )
                    )
                }
            }

            is ToggleAction -> {
                // Nothing to do when switching on while some item is already on
                if (state.items.any { it.isChecked }.not() || action.isChecked.not()) {
                    // Example: with items [on, off], toggling on is skipped because one item is
                    // already on, while toggling off sets both to off and sends both ids in a
                    // single request.
                    emit(state.copy(
                        items = state.items.map { it.copy(isChecked = action.isChecked) }
                    ))

                    val result = modifyHospitalPushSetting(
                        HospitalPushSettingEntity.Request(
                            items = state.items.map { it.id },
                            isChecked = action.isChecked
                        )
                    )
                    if (result is UiState.Error) {
                        emit(
                            ChangeState.ShowSnackBar(
                                message = networkErrorParser.getMessageFor(result.error)
                            )
                        )
                    }
                }
            }

            RetryAction -> {
                emit(ChangeState.Finish)
            }

            // Only an analytics screen view is reported here; no state or effect is emitted.
            ErrorAction -> {
                analyticsManager.track(AnalyticsManager.Event.screenView("병원 푸시 알림 설정"))
            }

            RefreshAction -> {
                emit(ChangeState.Retry)
            }
        }
    }
}
