/*
 * Collects the reply to a main-switch push patch. It emits a snackbar with the parsed message only
 * when the reply is an Error; success, loading and empty replies produce nothing.
 */
package app.nornetro

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import kotlinx.coroutines.flow.FlowCollector
import subscribe.SubscribeContract.SubscribeEffect
import subscribe.SubscribeContract.SubscribeEffect.ShowSnackBar

/**
 * downstream can be the view model's flow collector because FlowCollector is contravariant in its
 * type.
 */
class ResetPushErrorCollector(
    private val downstream: FlowCollector<SubscribeEffect>,
    private val viewModel: NorneTroViewModel
) : FlowCollector<UiState<CommunityUserInfoEntity.Response>> {
    override suspend fun emit(value: UiState<CommunityUserInfoEntity.Response>) {
        handleState(value)
    }

    private suspend fun handleState(
        uiState: UiState<CommunityUserInfoEntity.Response>
    ) {
        when (uiState) {
            is UiState.Error -> {
                downstream.emit(
                    ShowSnackBar(
                        viewModel.networkErrorParser.getMessageFor(
                            uiState.error,
                        ),
                    ),
                )
            }
            else -> {}
        }
    }
}
