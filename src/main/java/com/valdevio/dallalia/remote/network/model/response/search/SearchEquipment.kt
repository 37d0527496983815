/*
 * Pairs a main category's name with its code, both required.
 */
package com.valdevio.dallalia.remote.network.model.response.search

data class SearchEquipment(
    val mainCategoryName: String,
    val mainCategoryCode: String,
)
