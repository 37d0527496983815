/*
 * A MutableLiveData over an ArrayList whose getter never returns null. Each change copies the
 * list, edits the copy and assigns it, so observers get a new list instance every time.
 */
package com.valdevio.dallalia.presentation.common.entity

import androidx.lifecycle.MutableLiveData

class ListLiveData<T> : MutableLiveData<ArrayList<T>>() {
    init {
        value = ArrayList()
    }

    override fun getValue(): ArrayList<T> = super.getValue() ?: ArrayList()

    fun add(item: T) {
        value = ArrayList(value).apply {
            add(item)
        }
    }

    fun addAll(list: List<T>) {
        value = ArrayList(value).apply {
            addAll(list)
        }
    }

    /**
     * Clearing without notification leaves the stored value unchanged, because only the copy is
     * emptied.
     */
    fun clear(needNotifyChange: Boolean = true) {
        ArrayList(value).apply {
            clear()

            if (needNotifyChange) {
                value = this
            }
        }
    }

    fun remove(item: T) {
        value = ArrayList(value).apply {
            remove(item)
        }
    }
}
