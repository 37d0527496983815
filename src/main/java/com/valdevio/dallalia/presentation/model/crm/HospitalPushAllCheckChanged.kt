/*
 * Plain class holding one Boolean isEnable; not a data class, so instances compare by identity.
 */
package com.valdevio.dallalia.presentation.model.crm

class HospitalPushAllCheckChanged(
    val isEnable : Boolean
)
