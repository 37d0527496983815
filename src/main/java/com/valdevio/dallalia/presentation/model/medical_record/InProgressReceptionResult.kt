/*
 * Pairs a total count with a mutable list of in-progress receptions.
 */
package com.valdevio.dallalia.presentation.model.medical_record

data class InProgressReceptionResult (
    val totalCount: Int,
    val items: ArrayList<InProgressReception>
)
