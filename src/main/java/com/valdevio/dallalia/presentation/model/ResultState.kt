/*
 * Holds the paging counters skip, limit and totalCount as mutable vars, plus holiday and select,
 * and turns skip and limit into a string query map. Result inherits these counters.
 */
package com.valdevio.dallalia.presentation.model

import logging.Logger2

open class ResultState @JvmOverloads constructor(
    var skip: Int = 0,
    var limit: Int = 0,
    var totalCount: Int =0,
    var holiday: Boolean = false,
    val select: String? = null
) {
    /**
     * Only skip and limit go into the map. For example, skip 20 and limit 10 give skip="20" and
     * limit="10", while totalCount, holiday and select are left out.
     */
    fun getQueryMap(): Map<String, String> {
        val queryMap = HashMap<String, String>()
            .apply {
                put("skip", skip.toString())
                put("limit", limit.toString())
            }

        Logger2.verbose("query map keys: " + queryMap.keys)
        Logger2.verbose("query map values: " + queryMap.values)
        return queryMap
    }

    override fun toString(): String {
        return "ResultState(skip=$skip, limit=$limit, totalCount=$totalCount)"
    }
}
