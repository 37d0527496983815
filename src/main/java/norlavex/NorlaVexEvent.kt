/*
 * Defines the events a screen can react to, split into two sealed groups. UpdateEvent carries
 * values to write into state. NaviEvent asks for navigation. Both interfaces are sealed, so a
 * `when` over either one can be exhaustive with no else branch.
 */
package norlavex

import app.immunization.ImmunizationStep

sealed interface NorlaVexEvent {

    /**
     * Each dialog event carries a message together with a visible flag, so one event type both
     * shows and hides its popup. In UpdateSolledorDialog only description has a default, an empty
     * string.
     */
    sealed interface UpdateEvent : NorlaVexEvent {
        data class UpdateButtonSelected(val isSelected: Boolean) : UpdateEvent
        data class UpdateMethodResource(val resource: Int) : UpdateEvent
        data class UpdateLoadingVisible(val visible: Boolean) : UpdateEvent
        data class UpdateNorlaVexMethod(val method: String) : UpdateEvent
        //미가입자 팝업 업데이트 이벤트
        data class UpdateNotRegisterUserDialog(val message: String, val visible: Boolean) : UpdateEvent
        //에러 팝업 업데이트 이벤트
        data class UpdateErrorDialog(val message: String, val visible: Boolean) : UpdateEvent
        //코콘 팝업 업데이트 이벤트
        data class UpdateSolledorDialog(
            val title: String,
            val description: String = "",
            val message: String,
            val visible: Boolean
        ) : UpdateEvent
        //권한 없는 계정 팝업 업데이트 이벤트
        data class UpdateVisibleUnauthorizedAccountDialog(val message: String, val visible: Boolean) : UpdateEvent
        //인증 안됐을 때
        data class UpdateNotCertificationDialog(val message: String, val visible: Boolean) : UpdateEvent
        //토큰 만료 팝업 업데이트 이벤트
        data class UpdateExpiredTokenDialog(val message: String, val visible: Boolean) : UpdateEvent

    }

    /**
     * NaviToMyPage and NaviToBack are data-free singletons. Only NaviToSubscribeGovernment carries
     * a payload, an ImmunizationStep.
     */
    sealed interface NaviEvent : NorlaVexEvent {
        data object NaviToMyPage : NaviEvent
        data object NaviToBack : NaviEvent
        data class NaviToSubscribeGovernment(val type: ImmunizationStep) : NaviEvent
    }
}
