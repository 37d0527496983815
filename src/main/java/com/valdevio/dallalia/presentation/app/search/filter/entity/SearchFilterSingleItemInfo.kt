/*
 * Describes one checkable filter option holding an untyped item and an optional icon.
 */
package com.valdevio.dallalia.presentation.app.search.filter.entity

import adapter.ItemData
import io.reactivex.processors.BehaviorProcessor

data class SearchFilterSingleItemInfo(
    val type: String,
    val item: Any?,
    var isChecked: Boolean,
    val iconImage: Int? = null
): ItemData {
    /**
     * Declared in the class body, so the generated equals, hashCode and copy ignore it.
     */
    var updateSubject : BehaviorProcessor<Pair<Any, Any>> ?= null
}
