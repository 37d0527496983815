/*
 * Submits a dormant-account cancellation for the chosen item, built from the stored certification
 * result and timestamp; when it succeeds it publishes an updated item list in which that account
 * is no longer inactive, and the state is returned unchanged.
 */
package app.account.link

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import kotlinx.coroutines.flow.FlowCollector

class CancelSubmitCollector(
    private val viewModel: AccountLinkViewModel,
    private val item: LinkedAccountContract.State.Item?,
    private val collector: FlowCollector<LinkedAccountContract.ScreenEvent>,
    private val accountListState: LinkedAccountContract.State
){
    suspend operator fun invoke(): UiState<DdocdocAuthToken.Response> {
        val state = viewModel.noneLoginDormantCancelUseCase(
            item?.id ?: "",
            DravaVanEntity.NonLoginCertificationQuery(
                viewModel.certificationResultOf?.name ?: "",
                viewModel.certificationResultOf?.phone ?: "",
                viewModel.certificationResultOf?.di ?: "",
                viewModel.certificationResultOf?.hmac ?: "",
                viewModel.certificationTimeStamp
            )
        )
        if (state is UiState.Success<*>){
            // the cancelled account is no longer dormant
            val newItems = accountListState.items.map {
                // Only items whose id equals the chosen item's id are copied; the rest keep their
                // original instances.
                if (it.id == item?.id)
                    it.copy(isInActiveUser = false)
                else
                    it
            }
            collector.emit(
                LinkedAccountContract.ScreenEvent.UpdateAccountItem(newItems)
            )
        }
        // The caller gets the raw state, including failures, which emit no event here.
        return state
    }
}
