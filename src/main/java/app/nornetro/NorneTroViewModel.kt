/*
 * Maps settings events to a cold flow of new SubscribeContract states and one-off effects, so
 * nothing runs until the caller collects it. On screen entry it either sends the saved agreement
 * to the server or loads the current push flags. Switch events update the state first and then
 * send the change. Replies to patches go to the collector classes, which get the flow's own
 * collector and this view model for the parser and the saved agreement.
 */
package app.nornetro

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.community.GetCommunityConfigUseCase
import com.valdevio.dallalia.domain.usecase.setting.PatchCommunityUserPushSettingUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity.Request.CommunityPush
import kotlinx.coroutines.flow.flow
import settings.event.SettingsEvent as SettingEvent
import subscribe.SubscribeContract
import subscribe.SubscribeContract.SubscribeEffect
import subscribe.SubscribeContract.SubscribeEffect.SendToResult
import subscribe.SubscribeContract.SubscribeEffect.ShowSnackBar
import subscribe.SubscribeContract.State as SubscribeState

/**
 * savedStateHandle supplies the agreement flag, and the collectors also read networkErrorParser to
 * turn errors into snackbar text.
 */
class NorneTroViewModel(
    val savedStateHandle: SavedStateHandle,
    val getCommunityConfigUseCase: GetCommunityConfigUseCase,
    val patchCommunityUserPushSettingUseCase: PatchCommunityUserPushSettingUseCase,
    val networkErrorParser: ErrorMessageProvider
) {
    // Turns a settings event into a flow of state updates and one-off effects.
    internal fun handleEvent(action: SettingEvent, state: SubscribeState) =
        flow<SubscribeContract> {
            when (action) {
                is SettingEvent.EntryScreen -> {
                    // Progress is shown before either server call; only the Success and Error
                    // paths later emit a copy with it cleared.
                    emit(state.copy(showProgressbar = true))
                    if (getAgreedPushSetting() != null) {
                        // Both flags take the same saved value, so an agreement of true turns both
                        // push kinds on and false turns both off.
                        val recommendAgree = getAgreedPushSetting()!!
                        val activityAgree = getAgreedPushSetting()!!
                        // PushResultCollector gets the original state, not the copy with progress
                        // shown, and sets showProgressbar to false itself.
                        patchCommunityUserPushSettingUseCase.invoke(
                            CommunityPush(
                                activityAgree,
                                recommendAgree,
                            ),
                        ).collect(PushResultCollector(this, state, this@NorneTroViewModel))
                    } else {
                        // With no saved agreement, the server config is loaded once as a single
                        // UiState; Loading and Empty emit nothing, so progress stays shown.
                        getCommunityConfigUseCase.invoke().also { result ->
                            when (result) {
                                is UiState.Success -> {
                                    val data = result.data.pushSettings
                                    emit(
                                        state.copy(
                                            isSubscribeRecommendPush =
                                            data.isSubscribeRecommendation,
                                            isSubscribeActivitiesPush =
                                            data.isSubscribeActivity,
                                            showProgressbar = false,
                                        ),
                                    )
                                }

                                is UiState.Error -> {
                                    // On error the flags keep their old values and only progress
                                    // is hidden before the parsed message is shown.
                                    emit(state.copy(showProgressbar = false))
                                    emit(
                                        ShowSnackBar(
                                            networkErrorParser.getMessageFor(
                                                result.error,
                                            ),
                                        ),
                                    )
                                }

                                is UiState.Loading, UiState.Empty -> {}
                            }
                        }
                    }
                }

                is SettingEvent.OnSwitchSubPush -> {
                    // The switches change at once, before the server answers; a failed patch only
                    // adds a snackbar and leaves these values as set.
                    emit(
                        state.copy(
                            isSubscribeRecommendPush = action.recommendSubscribe,
                            isSubscribeActivitiesPush = action.activitiesSubscribe,
                        ),
                    )
                    // SetPushErrorCollector ignores success, so a successful patch emits nothing
                    // more.
                    patchCommunityUserPushSettingUseCase.invoke(
                        CommunityPush(
                            activitySubscribe = action.activitiesSubscribe,
                            recommendSubscribe = action.recommendSubscribe,
                        ),
                    ).collect(SetPushErrorCollector(this, this@NorneTroViewModel))
                }

                is SettingEvent.OnSwitchMainPush -> {
                    // The main switch sets both flags to one value; for example, isSubscribe false
                    // clears recommendation and activity together.
                    emit(
                        state.copy(
                            isSubscribeRecommendPush = action.isSubscribe,
                            isSubscribeActivitiesPush = action.isSubscribe,
                        ),
                    )
                    // Follows the sub switch pattern, with ResetPushErrorCollector reporting only
                    // failures.
                    patchCommunityUserPushSettingUseCase.invoke(
                        CommunityPush(
                            activitySubscribe = action.isSubscribe,
                            recommendSubscribe = action.isSubscribe,
                        ),
                    ).collect(ResetPushErrorCollector(this, this@NorneTroViewModel))
                }

                is SettingEvent.OnSendCommunityRecommend -> {
                    // Passes the chosen value on as an effect only; it emits no state and makes no
                    // server call.
                    emit(SendToResult(action.isSubscribe))
                }
            }
        }

    // Community push agreement kept in the saved state, or null when absent.
    fun getAgreedPushSetting() =
        savedStateHandle.get<Boolean>(
            "COMMUNITY_PUSH_SETTING_AGREE",
        )
}
