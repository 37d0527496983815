/*
 * Collects one-off screen effects and turns each into an Android action: finishing the activity,
 * opening the subscribe-finished screen, launching the payment-method web page for a result,
 * opening the usage terms page, scrolling the list to an invalid section, or showing a snackbar.
 * Because emit suspends, the scroll branches wait for animateScrollToItem to finish before the
 * collector takes the next effect.
 */
package app.membership.signup

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListState
import app.core.SnackBarController
import membership.MembershipNavigationCompat as AddressInfo
import app.membership.payment.SubscribeContract
import app.membership.payment.SubscribeContract.State.InvalidateSection
import app.web.navigation.InternalWebNavigator
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import kotlinx.coroutines.flow.FlowCollector

class SignUpEffectHandler(
	private val snackBarController: SnackBarController,
	private val listState: LazyListState,
	private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
	private val navigator: InternalWebNavigator,
	private val activity: Activity,
	private val addressInfo: AddressInfo,
): FlowCollector<SubscribeContract.Effect> {
	override suspend fun emit(value: SubscribeContract.Effect) {
		when(value) {
			SubscribeContract.Effect.NaviToBack -> activity.finish()
			is SubscribeContract.Effect.NaviToMembershipSubscribeFinished -> {
				addressInfo.showSubscribeFinished(
					activity,
					value.name,
					value.type,
					value.method
				)
			}
			is SubscribeContract.Effect.NaviToPaymentMethodUrl -> {
				// Started through the result launcher, unlike the terms page, so this page's
				// result reaches the launcher's callback; a null url is passed on as an empty
				// string.
				launcher.launch(navigator.createIntent(
					activity,
					InternalWebPayload(
						type = WebType.MEMBERSHIP_PAYMENT_METHOD(),
						title = "",
						url = value.url ?: ""
					)))
			}
			SubscribeContract.Effect.NaviToUsageTermUrl -> {
				navigator.openUrl(activity, "https://www.company.example/terms/membership")
			}
			is SubscribeContract.Effect.ScrollToInvalidateSection -> {
				when(value.section) {
					is InvalidateSection.InvalidateMembershipSection -> {
						// Indexes 0 and 1 rely on the membership section being the first list item
						// and the payment method section the second.
						listState.animateScrollToItem(0)
					}
					InvalidateSection.InvalidatePaymentMethodSection -> {
						listState.animateScrollToItem(1)
					}
					InvalidateSection.InvalidateNoneSection -> Unit
					InvalidateSection.InvalidateUsageTermSection -> {
						// scroll to the last item in the list
						listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
					}
				}
			}
			is SubscribeContract.Effect.ShowSnackBar -> snackBarController.showSnackBar(value.message)
		}
	}
}
