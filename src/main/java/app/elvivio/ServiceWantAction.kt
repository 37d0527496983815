package app.elvivio

import com.valdevio.dallalia.feature.hospital.detail.dialog.ServiceWantPayload

/**
 * [ServiceWantAction.kt]는 다이얼로그의 버튼을 클릭했을 때 ViewModel로 전달되는 사용자 액션을 정의하는 sealed class입니다.
 * ServiceWantAction: 뷰(UI)에서 뷰모델로 전달되는 사용자의 실제 행동입니다.
 */
sealed class ServiceWantAction {
    /**
     * 사용자가 요청 버튼을 클릭한 행동을 나타냅니다.
     * @property payload 다이얼로그에 전달된 payload입니다.
     */
    data class ClickRequestButton(val payload: ServiceWantPayload) : ServiceWantAction()
    /**
     * 사용자가 `취소` 버튼을 클릭한 행동을 나타냅니다.
     */
    object CancelClick : ServiceWantAction()
}
