/*
 * Pairs a list of checkup items with their none and complete counts.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricCheckupResponse(
    val items : List<PediatricCheckupCare>,
    val noneCount: Int,
    val completeCount: Int
)
