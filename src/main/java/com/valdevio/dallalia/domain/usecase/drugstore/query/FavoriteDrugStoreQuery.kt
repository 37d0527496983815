/*
 * Holds paging values for a favorite drug store query, ten by default.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.query

data class FavoriteDrugStoreQuery(
    val skip: Int,
    val limit: Int = 10
)
