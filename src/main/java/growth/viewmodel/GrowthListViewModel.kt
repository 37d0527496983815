/*
 * Sends growth-list analytics events through the event tracker, using atomic state so that each
 * event logs at most once. The report-view event logs only after resetReportState has moved
 * reportState from Idle to Reported. trackReportView then moves it to Reporting, so later calls
 * log nothing.
 */
package growth.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics2.EventTracker
import app.config.StringFormatter
import app.config.UserSession
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class GrowthListViewModel(
    private val dfineryManager: EventTracker,
    private val userManagerInterceptor: UserSession,
    private val birthDateManager: StringFormatter,
) : ViewModel() {

    var firstViewTracked = AtomicBoolean(false)

    var reportState = AtomicReference<ViewState>(ViewState.Idle)

    fun trackFirstView() {
        if (firstViewTracked.compareAndSet(false, true)) {
            dfineryManager.logEvent(EventTracker.EventName.GROWTHLIST_FIRST_VIEW.eventName)
        }
    }

    fun trackReportView(skipReport: Boolean, familyMemberId: String) {
        if (skipReport) return

        // Returns without logging when getMembers gives null or no member has the given id.
        val member = userManagerInterceptor.getMembers()?.find { it.id == familyMemberId } ?: return
        if (birthDateManager.lengthOf(
                member.birthDate
            ) < 12
        ) {
            if (reportState.compareAndSet(ViewState.Reported, ViewState.Reporting)){
                dfineryManager.logEvent(EventTracker.EventName.GROWTHLIST_REPORT_VIEW.eventName)
            }
        }
    }

    fun resetReportState() {
        reportState.compareAndSet(ViewState.Idle, ViewState.Reported)
    }

}
