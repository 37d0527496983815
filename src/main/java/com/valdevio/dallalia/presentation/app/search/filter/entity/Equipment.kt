/*
 * Holds one equipment choice as a main category name and code.
 */
package com.valdevio.dallalia.presentation.app.search.filter.entity

data class Equipment(
    val mainCategoryName: String,
    val mainCategoryCode: String
)
