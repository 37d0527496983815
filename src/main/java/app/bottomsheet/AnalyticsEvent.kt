/*
 * Closed set of analytics events, each carrying its own fields, with NoEvent as the empty case.
 */
package app.bottomsheet

sealed class AnalyticsEvent {

    data class EnteredScreen(
        val hospitalId: String,
        val entryPath: String,
    ) : AnalyticsEvent()

    data class ClickMembershipSubscription(
        val entryPath: String,
    ) : AnalyticsEvent()

    object NoEvent : AnalyticsEvent()
}
