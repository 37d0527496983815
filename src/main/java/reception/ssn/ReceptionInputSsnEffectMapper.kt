/*
 * Turns a state and an event into a one-off screen effect without changing the state. The back and
 * next branches read the per-user list and the bottom-button flag that the reducer keeps.
 */
package reception.ssn

import com.valdevio.dallalia.domain.handler.reception.ssn.ReceptionInputSsnEffect

class ReceptionInputSsnEffectMapper {
    fun toEffect(state: ReceptionInputSsnState, event: ReceptionInputSsnEvent): ReceptionInputSsnEffect = when(event) {
        is ReceptionInputSsnEvent.SelectUserSsn -> ReceptionInputSsnEffect.ShowSsnInput(
            event.user
        )
        is ReceptionInputSsnEvent.OnBackClicked -> {
            // The flag is true only when every listed user is VALIDATE, so in that case the whole
            // list is handed on. Otherwise the message names the first user that is not yet
            // VALIDATE.
            if(state.isValidateBottomButton) {
                ReceptionInputSsnEffect.ShowNoSsnUsers(
                    noSsnUserList = state.selectedUserList.map { it.user }
                )
            } else {
                ReceptionInputSsnEffect.ShowSsnMessage(
                    message = "${state.selectedUserList.filter { it.ssnValidateType != ReceptionInputSsnState.SsnValidateType.VALIDATE }
                        .map { it.user.name }.firstOrNull()}님의 주민등록번호를 입력해주세요."
                )
            }
        }
        is ReceptionInputSsnEvent.OnNextClicked -> {
            val size = state.selectedUserList.count()
            val name = state.selectedUserList.firstOrNull()?.user?.name
            // With three users whose first is Kim this gives "Kim님 외 2명"; with one user it gives
            // "Kim님".
            val greeting = if(size > 1) {
                "${name}님 외 ${state.selectedUserList.count()-1}명"
            } else {
                "${name}님"
            }
            ReceptionInputSsnEffect.ShowGreeting(greeting)
        }
        else -> {
            ReceptionInputSsnEffect.None
        }
    }
}
