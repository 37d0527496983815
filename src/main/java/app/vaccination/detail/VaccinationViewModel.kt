/*
 * Holds vaccination-detail screen state and one-shot effects. Each user action is passed to the
 * action handler, and the results it emits are split by type. Record results overwrite the state
 * fields, while contract events are forwarded as effects. onLoad and onBack are the entry points
 * the screen calls.
 */
package app.vaccination.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class VaccinationViewModel(
    private val mutateHandler: ActionHandler
) : ViewModel() {
    /**
     * Starts from the blank state, so the first frame renders empty fields until the load result
     * arrives.
     */
    private val mutableState = MutableStateFlow(VaccinationContract.State.EMPTY)
    val state: StateFlow<VaccinationContract.State> = mutableState.asStateFlow()
    /**
     * Has no replay and no buffer, so an effect emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val effectChannel = MutableSharedFlow<VaccinationContract>()
    val effects: SharedFlow<VaccinationContract> = effectChannel.asSharedFlow()

    fun handleAction(action: VaccinationDetailEvent) {
        // Each call starts a separate collection in the view model's scope. These collections are
        // cancelled when the view model is cleared, and calls made in quick succession can run
        // concurrently.
        mutateHandler.dispatch(action)
            .onEach { result ->
                when (result) {
                    is MutateHandler -> {
                        // Copies every field from the emitted record, replacing the toolbar title
                        // and all detail values together.
                        mutableState.update {
                            it.copy(
                                toolbarTitle = result.title,
                                vaccinationName = result.vaccinationName,
                                round = result.round,
                                completeDate = result.completeDate,
                                hospitalName = result.hospitalName,
                                vaccineName = result.vaccineName
                            )
                        }
                    }

                    is VaccinationContract.Event -> {
                        effectChannel.emit(result)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun onLoad() {
        handleAction(VaccinationDetailEvent.OnViewCreated.INSTANCE)
    }

    fun onBack() {
        handleAction(VaccinationDetailEvent.OnClickBack.INSTANCE)
    }

}
