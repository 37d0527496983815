/*
 * Wraps an inflated ImageTextBinding as a FrameLayout tab and passes badge and selection changes
 * to its tabViewModel, doing nothing while that model is null.
 */
package com.valdevio.dallalia.ui.view.main

import android.widget.FrameLayout

import databinding.ImageTextBinding

class MainTabView : FrameLayout {

    constructor(binding: ImageTextBinding) : super(binding.root.context) {
        this.binding = binding
        addView(binding.root)
    }

    @JvmField
    val binding: ImageTextBinding

    fun setHasNewBadge(hasNew: Boolean) {
        binding.tabViewModel?.setSelected(hasNew)
    }

    override fun dispatchSetSelected(selected: Boolean) {
        binding.tabViewModel?.setEnabled(selected)
    }
}
