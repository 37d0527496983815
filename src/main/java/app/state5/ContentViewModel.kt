/*
 * Turns entry actions into share-screen state and one-shot events by passing each action, with the
 * current state, to the injected QrCodeRepository and routing what its flow returns. ShareEffect
 * results are folded into the private state through reduce, and ShareAction results are re-emitted
 * on events. Each dispatch starts its own collection in viewModelScope, so several can run at
 * once, and all of them stop when the ViewModel is cleared.
 */
package app.state5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event2.EntryAction
import app.family.ui.QrCodeRepository
import app.share.model.ShareScreen
import app.share.model.ShareScreen.ShareAction
import app.share.model.ShareScreen.State as ShareState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ContentViewModel(
    private val mutationHandler: QrCodeRepository,
) : ViewModel() {
    private val mutableState: MutableStateFlow<ShareState> =
        MutableStateFlow<ShareState>(ShareState())
    /**
     * Built with no replay and no buffer, so emit suspends until every current collector takes the
     * action, and an action emitted while nothing collects is dropped.
     */
    private val mutableEvents: MutableSharedFlow<ShareAction> = MutableSharedFlow<ShareAction>()
    
    val events: SharedFlow<ShareAction>
        get() = this.mutableEvents.asSharedFlow<ShareAction>()
    val state: StateFlow<ShareState>
        get() = this.mutableState.asStateFlow()
    
    fun dispatch(action: EntryAction) {
        // The handler gets the state as it stands when dispatch is called, so reductions made
        // later by this or other running dispatches are not part of that input.
        this.mutationHandler.handleAction(action, this.state.value).onEach { result ->
            when (result) {
                is ShareScreen.ShareEffect -> {
                    this.reduce(result) // ✨ Reduce to local state
                }
                is ShareScreen.ShareAction -> {
                    mutableEvents.emit(result) // 🚀 Emit as one-shot event
                }
            }
        }.launchIn(this.viewModelScope)
    }
    
    // ✨ Reducer Logic 1: UI State Transformer
    private fun reduce(effect: ShareScreen.ShareEffect) {
        when (effect) {
            is ShareScreen.ShareEffect.EntryScreen -> {
                mutableState.update {
                    it.copy(
                        id = effect.id,
                        name = effect.name,
                        familyType = effect.familyType,
                        privacy = effect.privacy,
                        qrBitmap = effect.qrBitmap
                    )
                }
            }
            is ShareScreen.ShareEffect.OnUpdateQRCode -> {
                // Only the QR bitmap and the two named privacy fields change; the rest of privacy,
                // such as address, is kept from the current state.
                mutableState.update {
                    it.copy(
                        qrBitmap = effect.qrBitmap,
                        privacy = it.privacy.copy(
                            encryptMessage = effect.encryptMessage,
                            securityNumber = effect.securityNumber
                        )
                    )
                }
            }
            is ShareScreen.ShareEffect.OnUpdateAddress -> {
                mutableState.update {
                    it.copy(privacy = it.privacy.copy(address = effect.address))
                }
            }
        }
    }
}
