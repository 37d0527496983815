/*
 * Accident site option with mutable selection state.
 */
package com.valdevio.dallalia.presentation.model.insurance

data class AccidentSite(
    val name: String?,
    var isSelected: Boolean = false
) {
    companion object {
        /**
         * Unselected site with an empty, non-null name.
         */
        fun empty(): AccidentSite {
            return AccidentSite(
                name = ""
            )
        }
    }
}
