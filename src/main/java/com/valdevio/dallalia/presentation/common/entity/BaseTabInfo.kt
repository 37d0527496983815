/*
 * A ViewModel that holds one tab's display state as LiveData: the title, a new-item flag, the
 * right margin and whether the tab is selected. The constructor sets every value once, with
 * selection starting as false. After that, only the new flag and the selection can change, through
 * the two update methods.
 */
package com.valdevio.dallalia.presentation.common.entity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BaseTabInfo(dp: Float, title : String, hasNew : Boolean, count : Int) : ViewModel() {

    private val _title: MutableLiveData<String> = MutableLiveData<String>()
    private val _hasNew: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val _rightMargin = MutableLiveData<Float>()
    private val _tabSelected = MutableLiveData<Boolean>()

    val title: LiveData<String>
        get() = _title
    val hasNew: LiveData<Boolean>
        get() = _hasNew
    val rightMargin: LiveData<Float>
        get() = _rightMargin
    val tabSelected: LiveData<Boolean>
        get() = _tabSelected

    init {

        // The margin scales dp by count: with dp 2.0, count 2 gives 10 and count 3 gives 28, and
        // any other count gives 0.
        val margin: Float = when (count) {
            1 -> {
                0F
            }
            2 -> {
                dp * 5
            }
            3 -> {
                dp * 14
            }
            else -> {
                0F
            }
        }

        _rightMargin.value = margin
        _title.value = title
        _hasNew.value = hasNew
        _tabSelected.value = false
    }

    fun tabHasNewChanged(hasNew: Boolean) {
        _hasNew.value = hasNew
    }

    fun tabIsSelected(tabSelected: Boolean) {
        _tabSelected.value = tabSelected
    }


}
