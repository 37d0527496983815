/*
 * Keeps the date filter's chosen period and date range as LiveData for the sheet to observe.
 * setFilter recomputes the code, the name and both dates from a period key, while the two date
 * setters each overwrite one end. title and startDate share one LiveData, and so do subtitle and
 * endDate.
 */
package app.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.joda.time.DateTime

/**
 * The date filter sheet's state, shared by the host activity's screens: the picked period
 * ("filterAll", "filterOneMonth", "filterThreeMonth", "filterSelf") and its start and end dates
 * (yyyy/MM/dd; none for the whole period). Only a self-picked period lets the dates be edited.
 */
class DateFilterSelection : ViewModel(), SelectionListener {
    private val start = MutableLiveData<String?>(null)
    private val end = MutableLiveData<String?>(null)
    private val custom = MutableLiveData(false)

    override val title: LiveData<String?> get() = start
    override val subtitle: LiveData<String?> get() = end
    override val enabled: LiveData<Boolean> get() = custom
    override val startDate: LiveData<String?> get() = start
    override val endDate: LiveData<String?> get() = end

    override var filterName: String = "전체기간"
        private set
    override var filterCode: Int? = null
        private set

    /**
     * For example, on day D, "filterThreeMonth" gives filterCode 3, the name "3개월", a start of D
     * minus three months and an end of D. "filterAll", null or an unknown key clears both dates,
     * and an unknown key also leaves the name empty. Every write uses LiveData.setValue, so these
     * calls belong on the main thread.
     */
    override fun setFilter(code: String?) {
        val today = DateTime.now()
        filterCode = when (code) {
            "filterOneMonth" -> 1
            "filterThreeMonth" -> 3
            else -> null
        }
        filterName = when (code) {
            "filterAll" -> "전체기간"
            "filterOneMonth" -> "1개월"
            "filterThreeMonth" -> "3개월"
            "filterSelf" -> "직접설정"
            else -> ""
        }
        custom.value = code == "filterSelf"
        val months = filterCode
        when {
            months != null -> {
                start.value = today.minusMonths(months).toString(FORMAT)
                end.value = today.toString(FORMAT)
            }
            code == "filterSelf" -> {
                // Only missing dates are filled. After a fixed period, switching to self keeps
                // that period's range as the editable starting point.
                if (start.value == null) start.value = today.minusMonths(1).toString(FORMAT)
                if (end.value == null) end.value = today.toString(FORMAT)
            }
            else -> {
                start.value = null
                end.value = null
            }
        }
    }

    /**
     * Stores the string as given; neither the format nor the order against the end date is
     * checked.
     */
    override fun setStartDate(date: String) {
        start.value = date
    }

    override fun setEndDate(date: String) {
        end.value = date
    }

    private companion object {
        const val FORMAT = "yyyy/MM/dd"
    }
}
