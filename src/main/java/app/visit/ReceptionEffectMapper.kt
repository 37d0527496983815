/*
 * Turns a reception event and the current state into one one-shot effect, and never changes the
 * state. Only the close, page-left, validation and confirm events produce an effect; every other
 * event yields NoEffect.
 */
package app.visit

import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect as ReceptionStatus

class ReceptionEffectMapper {

    fun toEffect(
        state: ReceptionInformationState,
        event: ReceptionEvent
    ): ReceptionEffect {
        return when (event) {
            is ReceptionEvent.OnCloseRequested -> ReceptionEffect.DismissScreen
            is ReceptionEvent.OnPageLeft -> ReceptionEffect.ProceedToNext

            is ReceptionEvent.CheckValidateState -> {
                // A selected agreement always yields SuccessValidateData(true), and an unselected
                // one yields a snackbar message.
                if (event.isSelected) {
                    ReceptionEffect.SuccessValidateData(true)
                } else {
                    ReceptionEffect.ShowSnackBarAndScrollDown(
                        message = "개인정보 제 3자 제공동의 약관을 체크해주세요."
                    )
                }
            }

            ReceptionEvent.OnConfirmRequested -> {
                // This when has no else branch, so it must cover every status subtype. Idle blocks
                // confirmation with a snackbar, and Cleared finishes the reception.
                when (state.toReceptionStatus()) {
                    is ReceptionStatus.Idle -> {
                        ReceptionEffect.ShowSnackBarAndScrollDown(
                            message = "필수약관에 동의해주세요."
                        )
                    }

                    is ReceptionStatus.Cleared -> {
                        ReceptionEffect.FinishReception
                    }
                }
            }

            else -> ReceptionEffect.NoEffect
        }
    }
}
