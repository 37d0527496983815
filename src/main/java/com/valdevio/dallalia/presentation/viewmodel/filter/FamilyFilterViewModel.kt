/*
 * Backs a family filter screen, where the UI calls actions to dismiss, confirm, reset or pick a
 * family, and observes events to react. Dismiss, confirm and reset only fire the inherited events.
 * Picking a family stores it in a LiveData that the events object hands out read-only. Reset fires
 * only its event and leaves the stored family as it is, so any clearing is done by whoever
 * observes it.
 */
package com.valdevio.dallalia.presentation.viewmodel.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable

class FamilyFilterViewModel: BaseListFilterViewModel() {

    // ==================================================== Variable ====================================================

    private val selectedFamily = MutableLiveData<FamilyParcelable>()

    // ==================================================== Actions ====================================================

    interface FamilyFilterActions : ListFilterActions {
        fun selectFamily(family: FamilyParcelable?)
    }

    val actions = object : FamilyFilterActions {
        override fun dismiss() {
            dismissEvent.call()
        }

        override fun confirm() {
            confirmEvent.call()
        }

        override fun reset() {
            resetEvent.call()
        }

        // A null argument is stored too, and observers receive it as a new value.
        override fun selectFamily(family: FamilyParcelable?) {
            selectedFamily.value = family
        }
    }

    // ==================================================== Events ====================================================

    interface FamilyFilterEvents : ListFilterEvents {
        fun observeSelectedFamily(): LiveData<FamilyParcelable>
    }

    val events = object : FamilyFilterEvents {
        override fun observeDismiss(): LiveData<Unit> = dismissEvent
        override fun observeConfirm(): LiveData<Unit> = confirmEvent
        override fun observeReset(): LiveData<Unit> = resetEvent
        override fun observeSelectedFamily(): LiveData<FamilyParcelable> = selectedFamily
    }

}
