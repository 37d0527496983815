/*
 * Turns each NavigationEvent from the unsubscribe view model into an Android action, acting as the
 * FlowCollector given to effectFlow.collect in MembershipUnsubscribeRoute. A back event closes the
 * activity, a question event opens an in-app web page, and a reason event starts the reason screen
 * through the launcher whose result the route handles.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.membership3.UpdateContract.NavigationEvent
import app.prefs.RemoteConfigHolder
import app.url.UrlBuilder
import app.web.navigation.InternalWebNavigator
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import kotlinx.coroutines.flow.FlowCollector
import membership.MembershipNavigation

/**
 * The instance holds the activity and launcher from one composition, and emit runs on the
 * coroutine collecting effectFlow.
 */
internal class UnsubscribeEventHandler(
    private val activity: Activity,
    private val coreWebNavigation: InternalWebNavigator,
    private val remoteConfigUseCase: RemoteConfigHolder,
    private val unsubscribeLauncher: ActivityResultLauncher<Intent>,
    private val membershipNavigation: MembershipNavigation
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            NavigationEvent.NaviToBack -> {
                activity.finish()
            }

            NavigationEvent.NaviToMembershipQuestion -> {
                // If the remote config response or its membershipFAQURL is null, baseUrl is empty
                // and the string passed to UrlBuilder.build is just "/refund".
                val baseUrl = remoteConfigUseCase.response?.membershipFAQURL.orEmpty()
                activity.startActivity(
                    coreWebNavigation.createIntent(
                        activity,
                        InternalWebPayload(
                            title = "어떤 문제로 오셨나요?",
                            url = UrlBuilder.build("$baseUrl/refund"),
                            type = WebType.MEMBERSHIP_QUESTION()
                        )
                    )
                )
            }

            // The result of the launched screen is handled by the launcher's callback in the
            // route, not here.
            NavigationEvent.NaviToMembershipUnsubscribeReason -> {
                unsubscribeLauncher.launch(
                    membershipNavigation.unsubscribeReasonIntent()
                )
            }
        }
    }
}
