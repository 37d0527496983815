/*
 * Groups a mutable list of HospitalPushState items with a fullNotification flag and a totalCount.
 */
package com.valdevio.dallalia.presentation.model.crm

import java.util.ArrayList

data class HospitalPushStateResult(
    val items : ArrayList<HospitalPushState>,
    val fullNotification : Boolean,
    val totalCount : Int
)
