/*
 * Turns one screen event and the current state snapshot into a cold flow of outputs, each either a
 * new MedicineDetailState or a one-off MedicineDetailEffect. Each call builds a fresh flow that
 * does nothing until it is collected. Only OnViewCreated calls the fetch use case, and start and
 * end effects bracket its results.
 */
package medicinedetail

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.prescription.FetchMedicineDetailUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import event2.ViewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import medicinedetail.MedicineDetailContract.MedicineDetailEffect
import medicinedetail.MedicineDetailContract.MedicineDetailState

class MedicineDetailActionHandler(
    private val fetchMedicineDetailUseCase: FetchMedicineDetailUseCase,
    private val errorParser: ErrorMessageProvider
) {
    fun process(action: ViewEvent, state: MedicineDetailState): Flow<MedicineDetailContract> = flow {
        when (action) {
            ViewEvent.Back -> {
                // 이미지 뷰어로 ㄱㄱ.
                if (state.medicine?.info?.proImage.isNullOrEmpty().not()) {
                    // Emits only when proImage is neither null nor empty; with an empty string the
                    // flow completes with no output.
                    emit(MedicineDetailEffect.NaviToImageFullScreen(url = state.medicine?.info?.proImage))
                }
            }

            ViewEvent.Close -> {
                // Flips the flag from the snapshot, so false in the passed state becomes true in
                // the emitted one.
                emit(
                    state.copy(
                        isCollapsingProFormDigest = !state.isCollapsingProFormDigest,
                    )
                )
            }

            is ViewEvent.OnViewCreated -> {
                // Emission order is the onStart effect, then one output per Success or Error
                // result, then the onCompletion effect, which also runs if the fetch throws or is
                // cancelled.
                fetchMedicineDetailUseCase(ppCode = action.ppCode)
                    .onStart {
                        this@flow.emit(MedicineDetailEffect.NavigateToEntry)
                    }
                    .onCompletion {
                        // The fetch answers its failures itself (UiState.Error), so the loading
                        // overlay is closed when it ends, whatever its result.
                        this@flow.emit(MedicineDetailEffect.ReturnToPrevious)
                    }
                    .collect { result ->
                        when (result) {
                            is UiState.Success -> {
                                // Copies the snapshot passed to process, so the other fields
                                // reflect that moment, not any later state.
                                emit(state.copy(medicine = result.data))
                            }

                            is UiState.Error -> {
                                // The provider turns result.error into the text; any other UiState
                                // falls to else and emits nothing.
                                emit(
                                    MedicineDetailEffect.ShowSnackBar(
                                        message = errorParser.getMessageFor(result.error)
                                    )
                                )
                            }

                            else -> Unit
                        }
                    }
            }

            // Emits only the loading effect; no fetch starts here.
            ViewEvent.Init -> {
                emit(MedicineDetailEffect.ShowDetailLoading)
            }
        }
    }
}
