/*
 * Drives the home event popup. showPopupEvent records today under the key "MAIN_EVENT_POP_UP" in
 * the DailyCounterStore, then emits a Unit through popupFlow, which a collector can use to show
 * the popup. The other methods only report events: exposures and clicks go to the server through
 * the two log use cases, impressions and clicks go to AnalyticsManager, and banner clicks go to
 * the EventTracker. The shared flow is the only state this class holds, and the logging calls do
 * not depend on each other, so they may run in any order.
 */
package banner2

import app.global.AppGlobals
import app.global.MessageViewModel
import app.prefs.DailyCounterStore
import app.analytics2.EventTracker
import app.analytics.AnalyticsManager
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.log.PostBannerClickLogUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerExposureLogUseCase
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BannerPopupViewModel(
    private val postBannerExposureLogUseCase: PostBannerExposureLogUseCase,
    private val postBannerClickLogUseCase: PostBannerClickLogUseCase,
    private val skipTimeUseCase: DailyCounterStore,
    private val dfineryManager: EventTracker,
    private val analyticsManager: AnalyticsManager
) : MessageViewModel() {

    companion object
    /**
     * This flow has no replay and no buffer, so an emit made while nothing collects popupFlow is
     * dropped, and a collector that starts later will not see it.
     */
    private val popupEvents = MutableSharedFlow<Unit>()
    val popupFlow = popupEvents.asSharedFlow()

    fun showPopupEvent() {
        viewModelScope.launch {
            // A failure to store the date is only reported to Crashlytics, so the popup event
            // below is still emitted.
            runCatching {
                skipTimeUseCase.saveToday("MAIN_EVENT_POP_UP")
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            popupEvents.emit(Unit)
        }

    }

    fun trackPopupClick(popupTitle: String) {
        analyticsManager.logEvent(
            "click",
            AnalyticsEvent(AnalyticsParamKey.SCREEN_NAME to "홈"),
            AnalyticsEvent(AnalyticsParamKey.OBJECT_NAME to popupTitle),
            AnalyticsEvent(AnalyticsParamKey.OBJECT_SECTION to "팝업 이미지"),
            AnalyticsEvent(AnalyticsParamKey.OBJECT_TYPE to "popup")
        )
    }

    /**
     * Both this and logPopupExposure send section "main-event-popup" with the device id, so
     * the two logs can be matched.
     */
    fun logPopupClick(s: String) {
        viewModelScope.launch {
            postBannerClickLogUseCase(
                LogBannerEntity.Request(
                    s,
                    "main-event-popup",
                    AppGlobals.pref.getDeviceUuid()
                )
            )
        }
    }

    fun logBannerClick(s: String, bannerTitle: String) {
        dfineryManager.logEvent(
            EventTracker.EventName.BANNER.eventName,
            mapOf(
                EventTracker.EventParam.BANNER_ID.key to s,
                EventTracker.EventParam.BANNER_SECTION.key to "홈팝업",
                EventTracker.EventParam.BANNER_TITLE.key to bannerTitle
            )
        )
    }

    fun logPopupExposure(s: String) {
        viewModelScope.launch {
            postBannerExposureLogUseCase(
                LogBannerEntity.Request(
                    s,
                    "main-event-popup",
                    AppGlobals.pref.getDeviceUuid()
                )
            )
        }
    }
    /**
     * This sends only the screen name and object type, fewer parameters than trackPopupClick,
     * which also carries the popup title and section.
     */
    fun trackPopupImpression() {
        analyticsManager.logEvent(
            "impression",
            AnalyticsEvent(AnalyticsParamKey.SCREEN_NAME to "홈"),
            AnalyticsEvent(AnalyticsParamKey.OBJECT_TYPE to "popup")
        )
    }

}
