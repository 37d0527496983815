/*
 * Declares the properties that each concrete reception must provide: the hospital, ids, the user
 * name, an untyped state, a waiting count, the medical type and unit details.
 */
package com.valdevio.dallalia.presentation.model.reception

import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.Hospital

import ja.ItemData

abstract class Reception : ItemData {
    abstract val hospital: Hospital
    abstract val id: String
    abstract val familyMemberId: String?
    abstract val userName: String
    abstract val state: Any
    abstract val treatWaiting: Int
    abstract val type: HospitalMedicalType
    abstract val unitTitle: String?
    abstract val unitKey: String
}
