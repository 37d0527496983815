/*
 * Turns each screen Event into a cold Flow of PageEvent values for the identity-verification
 * screen, so nothing runs until the flow is collected. It reads the navigation arguments "type",
 * "snsToken" and "payload" from SavedStateHandle and the current user from UserSession. It logs
 * analytics through two trackers, and a collector acts on the emitted State and NavEvent values.
 */
package app.account.link

import androidx.lifecycle.SavedStateHandle
import app.analytics2.EventTracker
import app.config.UserSession
import app.event.Event
import app.state4.LoginProvider
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.shared.model.user.UserEntity
import analytics.AnalyticsManager
import kotlinx.coroutines.flow.flow

class CertificationViewModel(
    private val savedStateHandle: SavedStateHandle, // 네비게이션 argument
    private val dfineryManager: EventTracker,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val userManagerInterceptor: UserSession
) {
    /**
     * Each collection re-runs the matching branch, so logging repeats once per collector;
     * OnSendEvent only logs and emits nothing.
     */
    fun handleAction(action: Event) = flow {
        when (action) {
            Event.ResetEvent -> {
                firebaseAnalyticsManager.logEvent(AnalyticsManager.AnalyticsEvent.create("본인인증"))

                // 실명 확인(nameCheck)이 된 사용자인지에 따라 안내 문구를 다르게 표시한다.
                val userInfo: UserEntity.Response? = userManagerInterceptor.getUserInfo()
                // A null user takes the else branch, so an unknown user gets the first-time
                // message, the same as one whose name is not checked.
                if (userInfo != null && userInfo.nameCheck) {
                    emit(PageEvent.State("새로운 편의 서비스 이용을 위해<br />\n본인 인증이 필요합니다."))
                } else {
                    emit(PageEvent.State("정확한 접수/예약 서비스 이용을 위해<br />\n<b>최초 1회</b> 본인 인증이 필요합니다."))
                }
            }

            is Event.OnSendEvent -> dfineryManager.logEvent(action.event, action.value)

            // 다른 이벤트 처리
            Event.StartEvent -> {
                emit(PageEvent.NavEvent.NaviToMain)
            }

            Event.StopEvent -> {
                // 본인인증 하기위한 정보
                val loginType = savedStateHandle.get<String>("type") ?: ""
                // Names are matched ignoring case, so a lower-case "type" still resolves; a
                // missing argument becomes an empty string, which matches no enum name and falls
                // back to LOCAL.
                val loginProvider = LoginProvider.values().firstOrNull {
                    it.name.equals(loginType, true)
                } ?: LoginProvider.LOCAL

                // SendDfinery is emitted before the navigation event, so the collector can log
                // with the screen name read at this moment, before the screen changes.
                emit(
                    PageEvent.NavEvent.SendDfinery(
                        EventTracker.EventName.MYCERT.eventName,
                        mapOf(
                            Pair(
                                EventTracker.EventParam.REF_SCREEN_NAME.key,
                                firebaseAnalyticsManager.getCurrentScreenName()
                            )
                        )
                    )
                )

                val snsToken = savedStateHandle.get<String>("snsToken") ?: ""
                // A missing payload defaults to OTHERS; snsToken becomes an empty string rather
                // than null.
                val payload = savedStateHandle.get<CertificationPayload>("payload") ?: CertificationPayload.OTHERS
                emit(PageEvent.NavEvent.NaviToCertification(loginProvider, snsToken, payload))
            }
        }
    }
}
