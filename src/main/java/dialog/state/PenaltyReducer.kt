/*
 * Turns a dialog event and the current receipt form state into one PenaltyEffect without changing
 * the state. Opening the penalty dialog runs the form checks in a fixed order and reports the
 * first failure as a snackbar. A penalty data result leads to deleting a skip time, showing the
 * dialog, or nothing. Loading and dismiss events map to fixed effects, and any other event gives
 * NoEffect.
 */
package dialog.state

import command.ScreenCommand

class PenaltyReducer {
    fun reduce(state: ReceiptContainerState, event: DialogEvent) : PenaltyEffect {
        return when(event) {
            // The checks run top to bottom and only the first failure is reported: if both the
            // care method and the room are unfinished, only the care method message is shown.
            DialogEvent.OnShowPenaltyDialog -> {
                when {
                    state.lorraLorSectionState.sectionState != ScreenCommand.Stop ->
                        PenaltyEffect.ShowSnackBar("진료 방식을 선택해주세요.")

                    state.telvoLinSectionState.sectionState != ScreenCommand.Stop ->
                        PenaltyEffect.ShowSnackBar("진료실을 선택해주세요.")

                    state.symptomSectionState.isVisible &&
                            state.symptomSectionState.sectionState != ScreenCommand.Stop ->
                        PenaltyEffect.ShowSnackBar("진료항목을 선택해주세요.")

                    // A null selected symptom or an empty detail list makes this false, so details
                    // are required only when the chosen symptom offers some.
                    state.symptomSectionState.isVisible &&
                            // 진료항목에 대한 세부 항목이 나와야해
                            state.symptomSectionState.selectedSymptom?.symptomDetailList
                                ?.isNotEmpty() == true &&
                            state.symptomSectionState.selectedSymptom?.symptomDetails
                                .isNullOrEmpty() ->
                        PenaltyEffect.ShowSnackBar("상세증상을 선택해주세요.")

                    state.lorraLorSectionState.selectedWay != "CONTACT" &&
                            state.additionalSectionState.message.isNullOrEmpty() ->
                        PenaltyEffect.ShowSnackBar("원장님께 하고싶은 말에 증상을 입력해주세요.")

                    else ->
                        PenaltyEffect.ValidationPassed
                }
            }
            is DialogEvent.OnResultPenaltyData -> {
                // A cancel count of zero wins over showItNow: the skip time is deleted even when
                // the dialog was asked for now.
                if (event.penaltyData.cancelCount == 0) {
                    PenaltyEffect.DeletePenaltySkipTime(event.penaltyType)
                } else if (event.showItNow) {
                    PenaltyEffect.ShowPenaltyDialog(
                        event.penaltyType,
                        event.skipTimeType,
                        event.penaltyData
                    )
                } else {
                    PenaltyEffect.NoEffect
                }
            }
            is DialogEvent.OnStartLoading -> {
                PenaltyEffect.Dismiss
            }
            is DialogEvent.OnFinishLoading -> {
                PenaltyEffect.NoAction
            }
            is DialogEvent.OnDismissDialog -> {
                PenaltyEffect.ShowSimpleMessageDialog("잠시 후 다시 시도해주세요.", "일시적으로 페이지를 불러오지 못했습니다.")
            }
            else -> PenaltyEffect.NoEffect
        }
    }
}
