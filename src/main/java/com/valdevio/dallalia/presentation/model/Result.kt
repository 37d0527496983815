/*
 * A list result that holds items plus optional service types, a notice, a type, a shuffle flag and
 * a message, and takes its paging counters from ResultState.
 */
package com.valdevio.dallalia.presentation.model

import adapter.ItemData

import com.valdevio.dallalia.presentation.model.hospital.Notice

data class Result<T> @JvmOverloads constructor(
    val items: List<T>,
    var serviceType: ArrayList<String>? = null,
    val hospitalPatientNotice: Notice? = null,
    val type: String? = null,
    val shuffle: Boolean = false,
    val message: String? = null
): ResultState(), ItemData {
    var lmsData: String? = null

    /**
     * Copies only skip, limit and totalCount into a new ResultState, so holiday and select keep
     * their default values.
     */
    fun getResultState(): ResultState {
        return ResultState(skip, limit, totalCount)
    }

    /**
     * Prints only the items and leaves out the other fields and the paging state.
     */
    override fun toString(): String {
        return "Result(items=$items)"
    }
}
