/*
 * Backs a period filter screen, where a chosen period label, held as a string, drives a derived
 * start-date string. The UI writes the label, today's text and the one-month-ago text through
 * actions. It reads those values and the derived start date back through events. One-month,
 * three-month, dismiss, confirm and reset are one-shot events that change no state here. Every
 * date comes from the single instant captured at construction, so a long-lived instance keeps the
 * same today.
 */
package com.valdevio.dallalia.presentation.viewmodel.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import org.joda.time.DateTime
import util.DateFormatter2 as DateFormatter

class PeriodFilterViewModel: BaseListFilterViewModel() {

    // ==================================================== Variable ====================================================

    // living filter data
    private val periodFilter = MutableLiveData<String>("전체기간")
    /**
     * Captured once, when the instance is created. Today's text, the one-month-ago text and every
     * start-date mapping are computed from this instant, not from the moment a period is picked.
     */
    val now: DateTime = DateTime.now()
    /**
     * Only an initial value. setTodayText can overwrite it with any string or null, and doing so
     * does not change now or the start-date mapping.
     */
    private val todayText = MutableLiveData<String>(DateFormatter.format(now))
    private val oneMonthAgo = MutableLiveData<String>(DateFormatter.format(now.minusMonths(1)))
    // start date derived from the selected period; null for the whole period
    private val startDate = periodFilter.map {
        // Runs on each periodFilter value. The 1개월 label yields now minus one month and the 3개월
        // label yields now minus three months. The initial 전체기간 label, or any other string, yields
        // null. Like any LiveData map result, it only recomputes while it has an active observer.
        when (it) {
            "1개월" -> DateFormatter.format(now.minusMonths(1))
            "3개월" -> DateFormatter.format(now.minusMonths(3))
            else -> null
        }
    }

    // event
    private val oneMonthEvent = SingleEventLiveData<Unit>()
    private val threeMonthEvent = SingleEventLiveData<Unit>()

    // =============================================================== Actions ====================================================
    interface PeriodFilterActions : ListFilterActions {
        fun setPeriodFilter(data: String)
        fun setTodayText(data: String?)
        fun setOneMonthAgo(data: String?)
        fun selectOneMonth()
        fun selectThreeMonths()
    }

    val actions = object : PeriodFilterActions {


        // The data string must match a label in the startDate mapping exactly to produce a start
        // date; any other string gives null.
        override fun setPeriodFilter(data: String) {
            periodFilter.value = data
        }

        override fun setTodayText(data: String?) {
            todayText.value = data
        }

        override fun setOneMonthAgo(data: String?) {
            oneMonthAgo.value = data
        }

        // Only fires an event and does not set periodFilter. The label and start date change only
        // if an observer then calls setPeriodFilter.
        override fun selectOneMonth() {
            oneMonthEvent.call()
        }

        override fun selectThreeMonths() {
            threeMonthEvent.call()
        }

        override fun dismiss() {
            dismissEvent.call()
        }

        override fun confirm() {
            confirmEvent.call()
        }

        override fun reset() {
            resetEvent.call()
        }
    }

    // =============================================================== Events ====================================================

    interface PeriodFilterEvents : ListFilterEvents {
        fun observeOneMonth(): LiveData<Unit>
        fun observeThreeMonths(): LiveData<Unit>
        fun observePeriodFilter(): LiveData<String>
        fun observeTodayText(): LiveData<String>
        fun observeStartDate(): LiveData<String?>
        fun observeOneMonthAgo(): LiveData<String>
    }

    val events = object : PeriodFilterEvents {
        override fun observeDismiss(): LiveData<Unit> = dismissEvent
        override fun observeConfirm(): LiveData<Unit> = confirmEvent
        override fun observeReset(): LiveData<Unit> = resetEvent
        override fun observeOneMonth(): LiveData<Unit> = oneMonthEvent
        override fun observeThreeMonths(): LiveData<Unit> = threeMonthEvent
        override fun observePeriodFilter(): LiveData<String> = periodFilter
        override fun observeTodayText(): LiveData<String> = todayText
        override fun observeStartDate(): LiveData<String?> = startDate
        override fun observeOneMonthAgo(): LiveData<String> = oneMonthAgo
    }
}
