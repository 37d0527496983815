package app.period.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.medical_record.FilterInfo

/**
 * The reception-state filter of the medical records list. The sheet
 * (FilterReceptionStateBottomSheetDialog) picks one of the fixed options; applying it hands the
 * list its filter (the option's value is the request's state) and a refresh.
 */
class DialogViewModel : BaseViewModel() {
    // The options the sheet offers; the keys are the labels its radio buttons show.
    private val filterList = MutableLiveData(
        listOf(
            FilterInfo("전체내역", null),
            FilterInfo("진료완료", "complete"),
            FilterInfo("취소내역", "cancel")
        )
    )
    private val selectedFilter = MutableLiveData<FilterInfo?>()
    private val appliedFilter = MutableLiveData<FilterInfo?>()
    private val refresh = SingleEventLiveData<Unit>()

    val clickListener: ClickListener = clickEvents

    interface Listener {
        fun selectFilter(filter: FilterInfo?)
        fun applyFilter()
    }

    val listener = object : Listener {
        override fun selectFilter(filter: FilterInfo?) {
            selectedFilter.value = filter
        }

        // The chosen option becomes the list's filter, and the list reloads.
        override fun applyFilter() {
            appliedFilter.value = selectedFilter.value
            refresh.call()
        }
    }

    inner class Bindings : LiveDataBindings {
        val filterListData: LiveData<List<FilterInfo>> = filterList
        val selectedFilterData: LiveData<FilterInfo?> = selectedFilter
        val confirmEvent: LiveData<Unit> = confirmEvent()

        override fun dismiss(): LiveData<Unit> = dismissEvent()
        override fun resetData(): LiveData<Unit> = resetEvent()
        override fun confirmData(): LiveData<Unit> = confirmEvent()
    }

    val bindings = Bindings()

    inner class Output {
        val refreshEvent: LiveData<Unit> = refresh
        val filterInfoData: LiveData<FilterInfo?> = appliedFilter
    }

    val output = Output()

    inner class Input {
        // Sets the list's filter (null clears it) without a reload; the sheet then shows it checked.
        fun setFilterInfoData(filter: FilterInfo?) {
            selectedFilter.value = filter
            appliedFilter.value = filter
        }
    }

    val input = Input()
}
