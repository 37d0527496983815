/*
 * Maps each toolbar state from the view model to a predefined theme and applies it: the theme's
 * background colours the status bar and root, toolbarColor the toolbar, and textColor the title.
 */
package com.valdevio.dallalia.ui.view.home.address

import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.collect
import toolbar.ToolbarState

/**
 * 컬러 테마의 동작에 따라 화면에 반영
 */
suspend fun AddressSectionFragment.observeThemes() {
    viewModel.themeStates.collect { state ->
        val changedTheme = when (state) {
            is ToolbarState.Visible -> AddressSectionFragment.State.getVisibleState()
            is ToolbarState.Gone -> AddressSectionFragment.State.getGoneState()
        }
        setStatusBarColor(changedTheme.background)
        binding.root.background = ContextCompat.getDrawable(requireContext(), changedTheme.background)
        binding.toolbar.background = ContextCompat.getDrawable(requireContext(), changedTheme.toolbarColor)
        binding.tvToolbarTitle.setTextColor(ContextCompat.getColor(requireContext(), changedTheme.textColor))

        // visible is assigned straight to visibility, so it holds a View visibility value rather
        // than a boolean.
        binding.toolbarExtraView.visibility = changedTheme.visible
    }
}
