/*
 * Holds vaccination items with hold, complete and none counts, plus inherited paging fields.
 * resultState copies skip, limit and totalCount into a new plain ResultState on each read.
 */
package com.valdevio.dallalia.presentation.model

import io.reactivex.processors.BehaviorProcessor
import ja.ItemData

data class InfantCareVaccinationResult<Vaccination>(
    val items: ArrayList<Vaccination>,
    val holdCount: Int,
    val completeCount: Int,
    val noneCount: Int
) : ResultState(), ItemData {

    var updateSubject: BehaviorProcessor<Pair<String, String>>? = null

    val resultState: ResultState
        get() = ResultState(skip, limit, totalCount)

    override fun toString(): String {
        return "Result(" +
                "items=$items" +
                ")"
    }
}
