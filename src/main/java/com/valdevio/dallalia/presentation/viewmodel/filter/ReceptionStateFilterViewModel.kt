/*
 * Backs a reception state filter that offers a fixed list of options and remembers which one the
 * UI picked. Each option pairs a text with a code string, and the first option's code is null.
 * Actions either fire the shared dismiss, confirm and reset events or store the chosen option.
 * Events expose both the selection and the option list read-only.
 */
package com.valdevio.dallalia.presentation.viewmodel.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.presentation.model.medical_record.FilterInfo

class ReceptionStateFilterViewModel: BaseListFilterViewModel() {

    // ==================================================== Variable ====================================================

    private val selectedFilter = MutableLiveData<FilterInfo>()

    /**
     * Built once per instance, and no action replaces it. It holds exactly three entries, with
     * codes null, complete and cancel, in that order.
     */
    private val filterOptions =
        MutableLiveData<List<FilterInfo>>(
            listOf(
                FilterInfo("전체내역", null),
                FilterInfo("진료완료", "complete"),
                FilterInfo("취소내역", "cancel")
            )
        )

    // ==================================================== Actions ====================================================

    interface ReceptionStateFilterActions : ListFilterActions {
        fun selectFilter(filter: FilterInfo?)
    }

    val actions = object : ReceptionStateFilterActions {
        override fun dismiss() {
            dismissEvent.call()
        }

        override fun confirm() {
            confirmEvent.call()
        }

        override fun reset() {
            resetEvent.call()
        }

        // Stores the given option, or null, as it is, without checking that it is one of
        // filterOptions.
        override fun selectFilter(filter: FilterInfo?) {
            selectedFilter.setValue(filter)
        }
    }

    // ==================================================== Events ====================================================

    interface ReceptionStateFilterEvents : ListFilterEvents {
        fun observeSelectedFilter(): LiveData<FilterInfo>
        fun observeFilterOptions(): LiveData<List<FilterInfo>>
    }

    val events = object : ReceptionStateFilterEvents {
        override fun observeDismiss(): LiveData<Unit> = dismissEvent
        override fun observeConfirm(): LiveData<Unit> = confirmEvent
        override fun observeReset(): LiveData<Unit> = resetEvent
        override fun observeSelectedFilter(): LiveData<FilterInfo> = selectedFilter
        override fun observeFilterOptions(): LiveData<List<FilterInfo>> = filterOptions
    }
}
