/*
 * Holds the dismiss, confirm and reset events that the list filter view models share, and declares
 * the action and event interfaces they extend. Subclasses fire these events from their own action
 * objects and hand them out as read-only LiveData through their event objects.
 */
package com.valdevio.dallalia.presentation.viewmodel.filter

import androidx.lifecycle.LiveData
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import base.BaseViewModel

open class BaseListFilterViewModel: BaseViewModel() {

    // ==================================================== Variable ====================================================

    val dismissEvent = SingleEventLiveData<Unit>()
    // created but never observed
    private val unusedEvent = SingleEventLiveData<Unit>()
    val confirmEvent = SingleEventLiveData<Unit>()
    val resetEvent = SingleEventLiveData<Unit>()

    // ==================================================== Actions ====================================================

    interface ListFilterActions {
        // Subclasses implement each of these by calling call() on the matching event field, with
        // no other state change.
        fun dismiss()
        fun confirm()
        fun reset()
    }

    // ==================================================== Events ====================================================

    interface ListFilterEvents {
        fun observeDismiss(): LiveData<Unit>
        fun observeConfirm(): LiveData<Unit>
        fun observeReset(): LiveData<Unit>
    }
}
