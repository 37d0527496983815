/*
 * Selection state of a section; only Selected carries a title, and that title may be null.
 */
package com.valdevio.dallalia.shared.model.receipt.section.common

sealed class SectionState {
    object UnSelected : SectionState()
    data class Selected(
        val title: String?
    ) : SectionState()
    object Disabled : SectionState()
}
