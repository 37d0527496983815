/*
 * Three folding states for a section; Initial is separate from both Expanded and Collapsed.
 */
package com.valdevio.dallalia.shared.model.receipt.section.common

sealed class SectionFoldingState {
    object Expanded : SectionFoldingState()
    object Collapsed : SectionFoldingState()
    object Initial : SectionFoldingState()
}
