/*
 * Turns the server's reply to the entry-screen patch into states and effects on the outer flow's
 * collector. A success copies the server's push flags into the captured state and hides progress.
 * An error hides progress and shows a parsed message. Loading and Empty replies emit nothing.
 */
package app.nornetro

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import kotlinx.coroutines.flow.FlowCollector
import subscribe.SubscribeContract
import subscribe.SubscribeContract.SubscribeEffect
import subscribe.SubscribeContract.SubscribeEffect.ShowSnackBar
import subscribe.SubscribeContract.State as SubscribeState

class PushResultCollector(
    private val downstream: FlowCollector<SubscribeContract>,
    private val subscribeState: SubscribeState,
    private val viewModel: NorneTroViewModel
) : FlowCollector<UiState<CommunityUserInfoEntity.Response>> {
    override suspend fun emit(value: UiState<CommunityUserInfoEntity.Response>) {
        handleState(value)
    }

    private suspend fun handleState(
        uiState: UiState<CommunityUserInfoEntity.Response>
    ) {
        when (uiState) {
            is UiState.Success -> {
                // The flags come from the reply, not from the values that were sent, so the screen
                // shows what the server stored.
                val data = uiState.data.pushSettings
                downstream.emit(
                    subscribeState.copy(
                        isSubscribeRecommendPush = data.isSubscribeRecommendation,
                        isSubscribeActivitiesPush = data.isSubscribeActivity,
                        showProgressbar = false,
                    ),
                )

                // The fixed confirmation snackbar follows only when the saved agreement is exactly
                // true; false or a missing value skips it.
                if (viewModel.getAgreedPushSetting() == true) {
                    downstream.emit(ShowSnackBar("커뮤니티 알림을 켰어요. 감사합니다."))
                }
            }

            is UiState.Error -> {
                // The state goes out first, so progress is hidden before the error message
                // arrives.
                downstream.emit(
                    subscribeState.copy(
                        showProgressbar = false,
                    ),
                )
                downstream.emit(
                    ShowSnackBar(
                        viewModel.networkErrorParser.getMessageFor(
                            uiState.error,
                        ),
                    ),
                )
            }

            is UiState.Loading, UiState.Empty -> Unit
        }
    }
}
