/*
 * Renders each reception UI state onto the fragment's view-pager binding. The previous and next
 * button states drive the title and subtitle texts, a positive progress-dialog count toggles the
 * loading indicator, and progress sets the bar.
 */
package com.valdevio.dallalia.ui.view.reception

import android.view.View
import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect
import app.ui.binding3.AbstractViewPagerBinding

class CollectReceptionState(private val fragment: ReceptionContainerFragment) {
    
    suspend operator fun invoke() {
        fragment.receptionViewModel().uiState
            .collect { state ->
                val prevButtonState = state.prevButtonState
                val nextButtonState = state.nextButtonState
                // The binding is cast on every emission, so a binding of another type throws
                // ClassCastException and ends the collection.
                val binding = fragment.binding() as AbstractViewPagerBinding
                
                binding.titleText.text = prevButtonState.title
                binding.titleText.visibility = when (prevButtonState.isVisible) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                // The title is marked selected only when the previous button's state is Cleared,
                // and any other effect deselects it.
                binding.titleText.isSelected = when (prevButtonState.buttonState) {
                    is ReceptionEffect.Cleared -> true
                    else -> false
                }
                
                binding.subtitleText.text = nextButtonState.title
                binding.subtitleText.visibility = when (nextButtonState.isVisible) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                binding.subtitleText.isSelected = when (nextButtonState.buttonState) {
                    is ReceptionEffect.Cleared -> true
                    else -> false
                }
                
                
                // Any count above zero shows loading, and zero or less hides it, so a count of 2
                // keeps loading shown until it drops to 0.
                when (state.progressDialogCount > 0) {
                    true -> fragment.showLoading()
                    else -> fragment.hideLoading()
                }
                
                binding.progressBar.progress = state.progress
            }
    }
}
