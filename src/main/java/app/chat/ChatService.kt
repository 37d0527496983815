package app.chat

import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * Wraps ChannelIO push, page and session calls behind one interface. The boot callbacks default to
 * no-ops, so a caller may pass only an activity and ignore the boot outcome.
 */
interface ChatService {
    /**
     * 각 기업의 알림이 아닌 채널톡의 알림 여부를 판별합니다.
     */
    fun isPushNotification(pushMessage: Map<String, Any>): Boolean

    /**
     * 이전에 받아두었던 채널톡에서 보내온 알림을 엽니다.
     */
    fun openPushNotification(activity: Activity?)

    /**
     * 채널톡 알림임을 표시하고 알림을 띄웁니다.
     */
    fun receivePushNotification(
        context: Context,
        pushMessage: Map<String, Any>,
    )

    /**
     * 채널톡에 기기 푸시 토큰을 전달합니다.
     */
    fun initPushToken(token: String?)

    /**
     * 채널톡 부팅시 클릭한 화면 등 클릭한 페이지를 설정합니다.
     */
    fun setPage(pageName: String)

    /**
     * 채널톡 부팅을 수행합니다.
     */
    fun boot(
        activity: Activity,
        onStartBoot: () -> Unit = {},
        onCompletionBoot: () -> Unit = {},
        onFailedBoot: (Throwable) -> Unit = {},
    )

    /**
     * 채널톡 종료를 수행합니다.
     */
    fun shutdown()

    /**
     * 채널톡을 초기화합니다.
     */
    fun initialize(application: Application)
}
