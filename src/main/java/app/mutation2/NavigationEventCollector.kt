package app.mutation2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.core.SnackBarController
import app.web.navigation.InternalWebNavigator
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.misc.splash.SplashActivity
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(
    private val context: Context,
    private val coreWebNavigation: InternalWebNavigator,
    private val snackBarHandler: SnackBarController,
) : FlowCollector<ReceptionState> {

    /**
     * Only Message works with any Context. The other cases need the context to be an Activity.
     */
    override suspend fun emit(value: ReceptionState) {
        when (value) {
            // 현재 Activity를 정상 종료합니다.
            ReceptionState.Finish -> (context as Activity).finish()

            // 이전에 쌓인 모든 Activity를 종료합니다.
            ReceptionState.FinishAffinity -> (context as Activity).finishAffinity()

            // SplashActivity를 다시 시작합니다.
            // FLAG_ACTIVITY_CLEAR_TOP으로 SplashActivity를 시작한 뒤
            // 현재 Activity를 종료합니다.
            ReceptionState.Restart -> {
                val intent = SplashActivity.createIntent(context).apply {
                    // Assigning flags replaces any flags createIntent set. With CLEAR_TOP, if a
                    // SplashActivity is already in the task, the activities above it are removed.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                context.startActivity(intent)
                (context as Activity).finish()
            }

            // 내부 웹 화면을 시작합니다.
            // URL을 포함한 Payload를 Navigation Intent에 담아 전달합니다.
            is ReceptionState.Web -> {
                val payload = InternalWebPayload(null, value.url)
                // The current Activity is not finished, so leaving the web screen returns here.
                context.startActivity(coreWebNavigation.createIntent(context, payload))
            }

            // 전달받은 메시지를 SnackBar로 표시합니다.
            is ReceptionState.Message -> snackBarHandler.showSnackBar(value.message)
        }
    }
}
