/*
 * Recently searched entry whose position can change and whose layoutType defaults to 0.
 */
package com.valdevio.dallalia.presentation.model.search

data class SearchedRecent(
    val type: String,
    val keyword: String,
    val date: String,
    var position: Int,
    val layoutType: Int = 0
)
