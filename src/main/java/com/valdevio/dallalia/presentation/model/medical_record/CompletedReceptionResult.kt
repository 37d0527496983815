/*
 * Wraps one page of completed receptions with its total count and paging offsets.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import java.util.ArrayList

data class CompletedReceptionResult(
        val totalCount: Int,
        val skip: Int,
        val limit: Int,
        val items: ArrayList<CompletedReception>
)
