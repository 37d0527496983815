/*
 * Holds a period filter's state as LiveData and connects view callbacks to it: the view reports
 * clicks and picked dates through the listener object and observes the bindings object for values
 * and events. Choosing a period sets selectedPeriod, which periodText maps to a hyphen-formatted
 * start date. Picker clicks and apply fire Unit events for the view to act on, while dismiss,
 * reset and confirm go through the base class's event functions.
 */
package app.period.viewmodel

import org.joda.time.DateTime
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData

class PeriodViewModel : BaseViewModel() {
    private val selectedPeriod = MutableLiveData("전체기간")

    /**
     * Read once at construction, so the one-month default start and every date periodText yields
     * are measured from this instant, not from when a period is picked.
     */
    val now = DateTime.now()
    private val startDate = MutableLiveData(DateUtils.toHyphenDate(now.minusMonths(1)))
    private val endDate = MutableLiveData(DateUtils.toHyphenDate(now))

    /**
     * Recomputed on each selectedPeriod change; the initial "전체기간" falls to the else branch, so
     * periodText starts as an empty string.
     */
    private val periodText = selectedPeriod.map { period ->
        calculateStartDate(period)
    }

    private val periodPicker = SingleEventLiveData<Unit>()
    private val searchRefresh = SingleEventLiveData<Unit>()
    private val startPicker = SingleEventLiveData<Unit>()

    /**
     * Each callback only sets a MutableLiveData value or calls an event, so it must run on the
     * main thread, where LiveData.setValue is allowed.
     */
    val listener = object : PeriodListener {
        override fun dismiss() {
            dismissEvent().call()
        }

        override fun onResetClick() {
            resetEvent().call()
        }

        override fun onConfirmClick() {
            confirmEvent().call()
        }

        override fun onPeriodSelected(data: String) {
            selectedPeriod.value = data
        }

        override fun onStartDateClick() {
            periodPicker.call()
        }

        override fun onEndDateClick() {
            startPicker.call()
        }

        override fun onStartDateChanged(data: String?) {
            startDate.value = data
        }

        override fun onEndDateChanged(data: String?) {
            endDate.value = data
        }

        // The sheet's apply: the list reloads with the chosen period.
        override fun applyFilter() {
            searchRefresh.call()
        }
    }

    /**
     * For example, "3개월" yields now minus three months in DateUtils' hyphen format; any other
     * string, unknown ones included, yields an empty string.
     */
    private fun calculateStartDate(period: String) : String {
        return when(period) {
            "1개월" -> {
                DateUtils.toHyphenDate(now.minusMonths(1))
            }
            "3개월" -> {
                DateUtils.toHyphenDate(now.minusMonths(3))
            }
            else -> {
                // 전체기간
                ""
            }
        }
    }

    /**
     * Exposes the private fields typed as read-only LiveData, so the view can observe them but not
     * set them.
     */
    val bindings = object : PeriodBindings {
        override val selectedPeriodData: LiveData<*>
            get() = selectedPeriod
        override val startPickerData: LiveData<*>
            get() = startDate
        override val periodTextData: LiveData<*>
            get() = periodText
        override val startDateData: LiveData<*>
            get() = endDate
        override val periodPickerEvent: LiveData<*> // 시작일 피커 열기
            get() = periodPicker
        override val endPickerEvent: LiveData<*> // 종료일 피커 열기
            get() = startPicker
        override val searchRefreshEvent: LiveData<*>
            get() = searchRefresh
        override fun dismiss(): LiveData<*> {
            return dismissEvent()
        }

        override fun resetData(): LiveData<*> {
            return resetEvent()
        }

        override fun confirmData(): LiveData<*> {
            return confirmEvent()
        }
    }

    interface PeriodListener : BaseViewModel.ClickListener {
        fun onPeriodSelected(data: String)
        fun onStartDateClick()
        fun onEndDateClick()
        fun onStartDateChanged(data: String?)
        fun onEndDateChanged(data: String?)
        fun applyFilter()
    }

    interface PeriodBindings : BaseViewModel.LiveDataBindings {
        val selectedPeriodData: LiveData<*>
        val startDateData: LiveData<*>
        val startPickerData: LiveData<*>
        val periodTextData: LiveData<*>
        val periodPickerEvent: LiveData<*> // 시작일 피커 열기
        val endPickerEvent: LiveData<*> // 종료일 피커 열기
        val searchRefreshEvent: LiveData<*>
    }
}
