/*
 * Collects the reply to a sub-switch push patch. It emits a snackbar with the parsed message only
 * for an Error reply, and nothing for any other reply.
 */
package app.nornetro

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import kotlinx.coroutines.flow.FlowCollector
import subscribe.SubscribeContract.SubscribeEffect
import subscribe.SubscribeContract.SubscribeEffect.ShowSnackBar

class SetPushErrorCollector(
    private val downstream: FlowCollector<SubscribeEffect>,
    private val viewModel: NorneTroViewModel
) : FlowCollector<UiState<CommunityUserInfoEntity.Response>> {
    override suspend fun emit(value: UiState<CommunityUserInfoEntity.Response>) {
        handleState(value)
    }

    private suspend fun handleState(
        uiState: UiState<CommunityUserInfoEntity.Response>
    ) {
        // No state is emitted here, so the switch values set before the patch stay in place after
        // an error.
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
