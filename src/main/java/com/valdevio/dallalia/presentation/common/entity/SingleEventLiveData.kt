/*
 * Delivers each set value once: setValue raises an atomic flag and the first wrapped observer to
 * fire clears it, so a re-registered observer does not get the value again.
 */
package com.valdevio.dallalia.presentation.common.entity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    fun call() {
        value = null
    }

    // Delivers each new value only once, to the first observer that sees it.
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, which dispatches at once, so the wrapped
        // observers already see it set.
        pending.set(true)
        super.setValue(value)
    }
}
