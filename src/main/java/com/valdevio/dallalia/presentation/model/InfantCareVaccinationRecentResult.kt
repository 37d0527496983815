/*
 * Holds a list of recent vaccination items with an optional hospital id and title. The counts,
 * birth year, child flag and selected tab are mutable fields set after construction. They start at
 * zero or false.
 */
package com.valdevio.dallalia.presentation.model

import io.reactivex.processors.BehaviorProcessor
import ja.ItemData

class InfantCareVaccinationRecentResult<VaccinationRecent>(
    val items: ArrayList<VaccinationRecent>,
    val hospitalId: String?,
    val hospitalTitle: String?
) : ItemData {

    var birthYear: Int = 0
    var isChild: Boolean = false
    var tabPos: Int = 0         // 선택된 아기 탭
    var updateSubject: BehaviorProcessor<Pair<String, String>>? = null

    var noneCount: Int = 0
    var completeCount: Int = 0

    var totalCount: Int = 0

    override fun toString(): String {
        return "Result(" +
            "items=$items" +
            ")"
    }
}
