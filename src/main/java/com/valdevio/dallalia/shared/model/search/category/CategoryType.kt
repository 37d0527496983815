/*
 * Two data-less singleton markers, Min and Max, compared by identity.
 */
package com.valdevio.dallalia.shared.model.search.category

sealed class CategoryType {
    object Min : CategoryType()
    object Max : CategoryType()
}
