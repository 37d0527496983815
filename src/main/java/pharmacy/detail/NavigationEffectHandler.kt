/*
 * Collects side effects from the pharmacy detail screen and carries out each one against the
 * activity. Depending on the effect it finishes the activity, starts dialer, store, map,
 * navigation, taxi or chat intents, or launches the edit screen for a result. It can also show a
 * snack bar, scroll the page, or open the login dialog. Since emit suspends until handleEffect
 * returns, effects are handled one at a time in arrival order, and a scroll effect holds back the
 * next effect until its animation ends. Scroll targets are read from state when each effect
 * arrives, not when the handler is built.
 */
package pharmacy.detail

import android.content.Intent
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State

import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.kakao.sdk.navi.model.RpOption
import com.kakao.sdk.navi.model.VehicleType

import app.map.navigation.FindRoadIntentFactory

import kotlinx.coroutines.flow.FlowCollector

import launcher.startExternalApp

import app.fragment.AccountRepository

import app.navigation.MedicalNavigator

import app.core.SnackBarController

import pharmacy.detail.PlaceDetailEvent.SideEffect as Effect

class NavigationEffectHandler(
    private val activity: AppCompatActivity,
    private val findRoadIntentFactory: FindRoadIntentFactory,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navigator: MedicalNavigator,
    private val snackBarController: SnackBarController,
    private val effectChannel: ScrollState,
    private val loginDialogFactory: AccountRepository,
    private val state: State<PharmacyDetailState>
) : FlowCollector<Effect> {
    override suspend fun emit(value: Effect) {
        handleEffect(value)
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing can handle an intent, and the
     * branches that call it directly do not catch it, so the exception reaches the collecting
     * coroutine.
     */
    suspend fun handleEffect(effect: Effect) {
        when (effect) {
            Effect.Finish -> activity.finish()
            is Effect.NaviToCall -> {
                // The DIAL action only opens the dialer with the number filled in, so the user
                // still places the call and no call permission is needed; tel is inserted without
                // encoding.
                val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:${effect.tel}"))
                activity.startActivity(intent)
            }
            is Effect.NaviToFindRoad -> activity.startActivity(findRoadIntentFactory.createFindRoadIntent(activity, effect.payload))
            // A market: URI opens the store listing for the package named in it.
            Effect.NaviToInstallKakaoTalk -> {
                val intent = Intent("android.intent.action.VIEW").apply {
                    data = Uri.parse("market://details?id=com.kakao.talk")
                }
                activity.startActivity(intent)
            }
            is Effect.NaviToKakaoMap -> {
                // The destination ep is written latitude first, then longitude, and asks for car
                // routing.
                val uri = "kakaomap://route?ep=${effect.latitude.value},${effect.longitude.value}&by=CAR"
                val intent = Intent("android.intent.action.VIEW").apply {
                    data = Uri.parse(uri)
                }
                // This launch goes through startExternalApp with the map app's package name rather
                // than through startActivity.
                startExternalApp(activity, intent, "net.daum.android.map")
            }
            is Effect.NaviToKakaoNavigation -> {
                val naviClient = NaviClient.instance
                // If the navigation app is missing, the else branch sends the user to its store
                // listing instead.
                if (naviClient.isKakaoNaviInstalled(activity)) {
                    val option = NaviOption(
                        coordType = CoordType.WGS84,
                        vehicleType = VehicleType.FIRST,
                        rpOption = RpOption.FAST
                    )
                    // In the SDK's Location, x carries longitude and y carries latitude, which
                    // reverses the latitude-first order used in the map URIs.
                    val location = Location(
                        name = effect.title,
                        x = effect.longitude.value.toString(),
                        y = effect.latitude.value.toString()
                    )
                    activity.startActivity(naviClient.navigateIntent(location, option))
                } else {
                    val intent = Intent("android.intent.action.VIEW").apply {
                        data = Uri.parse("market://details?id=com.locnall.KimGiSa")
                    }
                    activity.startActivity(intent)
                }
            }
            is Effect.NaviToKakaoTalk -> activity.startActivity(effect.intent)
            is Effect.NaviToKakaoTaxi -> {
                // This is a web link holding the destination coordinates, opened with VIEW so any
                // handler for it can take it.
                val uri = "https://t.kakao.com/launch?type=taxi&dest_lat=${effect.latitude.value}&dest_lng=${effect.longitude.value}"
                val intent = Intent("android.intent.action.VIEW").apply {
                    data = Uri.parse(uri)
                }
                activity.startActivity(intent)
            }
            is Effect.NaviToModifyInfo -> launcher.launch(navigator.createModifyIntent(effect.title, effect.id))
            is Effect.NaviToNaverMap -> {
                // The title is URI-encoded so that spaces, non-ASCII characters or an ampersand in
                // the name cannot break the query; appname carries this app's package name.
                val uri = "nmap://route/car?dlat=${effect.latitude.value}&dlng=${effect.longitude.value}&dname=${Uri.encode(effect.title)}&appname=${activity.packageName}"
                val intent = Intent("android.intent.action.VIEW").apply {
                    data = Uri.parse(uri)
                }
                startExternalApp(activity, intent, "com.nhn.android.nmap")
            }
            is Effect.NaviToNaverNavigation -> {
                // This uses the same query as the route branch, but with the navigation path
                // instead of route/car.
                val uri = "nmap://navigation?dlat=${effect.latitude.value}&dlng=${effect.longitude.value}&dname=${Uri.encode(effect.title)}&appname=${activity.packageName}"
                val intent = Intent("android.intent.action.VIEW").apply {
                    data = Uri.parse(uri)
                }
                startExternalApp(activity, intent, "com.nhn.android.nmap")
            }
            is Effect.ShowSnackBar -> snackBarController.showSnackBar(effect.message)
            Effect.ScrollToLocationInfo -> {
                // The position is read when the effect arrives, so it reflects the latest stored
                // layout value; animateScrollTo suspends until the animation finishes.
                val destination = state.value.locationInfoScrollPosition
                effectChannel.animateScrollTo(destination)
            }
            Effect.ScrollToOpeningTime -> {
                val destination = state.value.openingTimeScrollPosition
                effectChannel.animateScrollTo(destination)
            }
            // The dialog is shown through the activity's supportFragmentManager under the fragment
            // tag login_tag.
            Effect.RequestLogin -> loginDialogFactory.createRequestLoginDialog("")
                .show(activity.supportFragmentManager, "login_tag")
        }
    }
}
