/*
 * Turns one action into at most one event by loading in-progress receptions. It keeps only
 * receptions that are not complete, pass the mapper's availability check and have the RECEIPT
 * type. The first of these fills the state and the rest are counted. An empty filtered list asks
 * the screen to close, and a failed load emits nothing.
 */
package app.pip

import app.config.ReceptionMapper
import com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionInProgressListUseCase
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 화면에 보이는 진료 접수 상태 정보 가져오기
 */
class PipStateSource(
    private val getReceptionInProgressListUseCase: GetReceptionInProgressListUseCase,
    private val receptionTimeManager: ReceptionMapper
) {
    fun observeState(
        actions: PipAction,
        state: PipState,
    ): Flow<PipEvent> =
        flow {
            when (actions) {
                PipAction.OnCreatedView, PipAction.RefreshData -> {
                    val result = getReceptionInProgressListUseCase()
                    // Non-success results end the flow without an event, so the current state
                    // stays as it is.
                    if (result is UiState.Success) {
                        val list = result.data.items.filter {
                            !it.state.isCompleteState &&
                                    receptionTimeManager.isAvailable(it) &&
                                    it.type == HospitalMedicalTypeEntity.RECEIPT
                        }

                        if (list.isNotEmpty()) {
                            val firstItem = list.first()
                            // Counts by id, so entries that share the first item's id are not
                            // counted; for example, three distinct ids give a count of two.
                            val nextCount = list.filter {
                                it.id != firstItem.id
                            }.size
                            val newState = state.copy(
                                userName = firstItem.userName,
                                hospitalTitle = firstItem.hospital.title,
                                displayTitle = when (firstItem.state) {
                                    // Confirmed and received share one title, and states not
                                    // listed below get an empty title.
                                    MyMedicalStateEntity.RECEIPT_CONFIRM, MyMedicalStateEntity.RECEIVE -> {
                                        when {
                                            // A waiting number of 3 shows that number, while 1 or
                                            // below shows the turn label instead.
                                            firstItem.displayTreatWaiting > 1 -> {
                                                "대기순서 ${firstItem.displayTreatWaiting}번"
                                            }

                                            else -> {
                                                "진료 차례"
                                            }
                                        }
                                    }

                                    MyMedicalStateEntity.RECEIPT_REQUEST -> {
                                        "접수 신청 중"
                                    }

                                    MyMedicalStateEntity.PENDING -> {
                                        "진료 보류"
                                    }

                                    else -> ""
                                },
                                remainReceptionCount = nextCount
                            )
                            emit(PipEvent.StateEvent.UpdateState(newState))
                        } else {
                            // No reception is left to display, so the screen is told to finish
                            // instead of showing empty fields.
                            emit(PipEvent.EffectEvent.FinishActivity)
                        }
                    }
                }
            }
        }
}
