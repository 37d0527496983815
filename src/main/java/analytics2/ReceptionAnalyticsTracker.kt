/*
 * Turns reception screen callbacks into analytics events. Each ReceptionTracker method builds a
 * parameter map keyed by AnalyticsParamKey titles and passes it, under a fixed event name, to the
 * injected AnalyticsManager's logEvent. The manager also holds the current screen name.
 * sendScreenEvent reads that name as the referring screen and then replaces it, so screen events
 * chain one to the next; the other methods only log.
 */
package analytics2

import analytics.AnalyticsEvent.AnalyticsParamKey
import analytics.AnalyticsManager
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker.TrackingObject as ListView
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker.ViewType

class ReceptionAnalyticsTracker(private val firebaseAnalyticsManager: AnalyticsManager) : ReceptionTracker {

    data class Test(private val count: Int)

    override fun sendScreenEvent(
        screenName: String, hospitalId: String, hospitalName: String, userId: String
    ) {
        /**
         * The referring screen is read from the manager before setCurrentScreen below overwrites
         * it, so it names the screen shown before this one; swapping the two steps would make both
         * parameters equal.
         */
        firebaseAnalyticsManager.logEvent("view", mapOf(
            AnalyticsParamKey.SCREEN_NAME.title to screenName,
            AnalyticsParamKey.REF_SCREEN_NAME.title to firebaseAnalyticsManager.currentScreenName(),
            AnalyticsParamKey.HOSPITAL_ID.title to hospitalId,
            AnalyticsParamKey.HOSPITAL_NAME.title to hospitalName,
            AnalyticsParamKey.USER_ID.title to userId
        ))

        AnalyticsManager.ScreenName(screenName).let(firebaseAnalyticsManager::setCurrentScreen)
    }

    override fun sendPageEvent(screenName: String, text: String, userId: String) {
        // Logged under the event name "snackbar"; it carries the caller's text and no hospital
        // fields.
        firebaseAnalyticsManager.logEvent("snackbar", mapOf(
            AnalyticsParamKey.SCREEN_NAME.title to screenName,
            AnalyticsParamKey.TEXT.title to text,
            AnalyticsParamKey.USER_ID.title to userId
        ))
    }

    override fun sendImpressionEvent(
        screenName: String,
        objectSection: ListView,
        objectType: ViewType?,
        hospitalId: String,
        hospitalName: String,
        userId: String
    ) {
        // objectType is optional here, so OBJECT_TYPE can map to null, and that null entry is
        // passed on in the map.
        firebaseAnalyticsManager.logEvent("impression", mapOf(
            AnalyticsParamKey.SCREEN_NAME.title to screenName,
            AnalyticsParamKey.OBJECT_SECTION.title to objectSection.title,
            AnalyticsParamKey.OBJECT_TYPE.title to objectType?.type,
            AnalyticsParamKey.HOSPITAL_ID.title to hospitalId,
            AnalyticsParamKey.HOSPITAL_NAME.title to hospitalName,
            AnalyticsParamKey.USER_ID.title to userId
        ))
    }

    override fun sendSelectEvent(
        screenName: String,
        objectSection: ListView,
        objectType: ViewType,
        objectName: String,
        userId: String
    ) {

        // The map is mutable because the when below appends keys that depend on the ViewType
        // subtype; these four base keys are in every click event.
        val eventParams = mutableMapOf<String, Any?>(
            AnalyticsParamKey.SCREEN_NAME.title to screenName,
            AnalyticsParamKey.OBJECT_SECTION.title to objectSection.title,
            AnalyticsParamKey.OBJECT_TYPE.title to objectType.type,
            AnalyticsParamKey.OBJECT_NAME.title to objectName
        )

        // USER_ID is added only for List and Button. Clicks of every other type
        // are logged without a user id.
        when (objectType) {
            is ViewType.List -> {
                // Example: a List item at position 2 with 3 selected items adds OBJECT_POSITION=2
                // and SELECT_ITEMS_COUNT=3 on top of the base keys.
                eventParams.putAll(mapOf(
                    AnalyticsParamKey.OBJECT_POSITION.title to objectType.objectPosition,
                    AnalyticsParamKey.SELECT_ITEMS_COUNT.title to objectType.selectItems,
                    AnalyticsParamKey.USER_ID.title to userId
                ))
            }
            is ViewType.Button -> {
                // SELECT_ITEMS_COUNT is sent here without OBJECT_POSITION, unlike List.
                eventParams.putAll(mapOf(
                    AnalyticsParamKey.SELECT_ITEMS_COUNT.title to objectType.selectItemsCount,
                    AnalyticsParamKey.TEXT.title to objectType.text,
                    AnalyticsParamKey.PAY_TYPE.title to objectType.payType,
                    AnalyticsParamKey.USER_ID.title to userId
                ))
            }
            // Popup, Calendar and Tooltip add nothing, so their clicks carry only the four base
            // keys.
            ViewType.Popup -> {}
            ViewType.Calendar -> {}
            ViewType.Toggle -> eventParams.putAll(mapOf("DataClass" to Test(0)))
            ViewType.Tooltip -> {}
        }

        // Logged under "click" only after the branch keys have been added.
        firebaseAnalyticsManager.logEvent("click", eventParams)
    }

    override fun sendCloseEvent(
        screenName: String, text: String, userId: String
    ) {
        // OBJECT_SECTION is fixed to AGREEMENT rather than passed in, so every close event reports
        // that section, under the event name "server_error".
        firebaseAnalyticsManager.logEvent("server_error", mapOf(
            AnalyticsParamKey.SCREEN_NAME.title to screenName,
            AnalyticsParamKey.OBJECT_SECTION.title to ListView.AGREEMENT.title,
            AnalyticsParamKey.TEXT.title to text,
            AnalyticsParamKey.USER_ID.title to userId
        ))
    }
}
