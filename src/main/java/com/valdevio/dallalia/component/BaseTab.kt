/*
 * Hosts a BaseTabBinding root and forwards new-item and selection state to the bound BaseTabInfo.
 * Both are no-ops until bindInfo is called.
 */
package com.valdevio.dallalia.component

import android.widget.FrameLayout
import com.valdevio.dallalia.presentation.common.entity.BaseTabInfo
import databinding.BaseTabBinding

/**
 * 탭 아이템.
 */
class BaseTab(private val binding: BaseTabBinding) : FrameLayout(binding.root.context) {

    init {
        addView(binding.root)
    }

    fun bindInfo(tabInfo: BaseTabInfo) {
        binding.info = tabInfo
    }


    fun updateNewState(hasNew: Boolean) {
        binding.info?.tabHasNewChanged(hasNew)
    }

    /**
     * Does not call super, so child views are not marked selected; only the bound info is told.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        binding.info?.tabIsSelected(selected)
    }
}
