/*
 * Holds a typed list of checkup items with none and complete counts, and inherits paging fields
 * from ResultState.
 */
package com.valdevio.dallalia.presentation.model

import io.reactivex.processors.BehaviorProcessor
import ja.ItemData

data class InfantCareCheckupResult<InfantCareCheckup>(
    val items: ArrayList<InfantCareCheckup>,
    val noneCount: Int,
    val completeCount: Int
) : ResultState(), ItemData {

    var updateSubject: BehaviorProcessor<Pair<String, String>>? = null

    /**
     * Builds a new plain ResultState from the inherited skip, limit and totalCount each time it is
     * read.
     */
    val resultState: ResultState
        get() = ResultState(skip, limit, totalCount)

    override fun toString(): String {
        return "Result(" +
                "items=$items" +
                ")"
    }
}
