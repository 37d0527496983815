/*
 * Medical place kinds with Korean names: hospital or drugstore.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class MedicalType(val typeName: String) {
    HOSPITAL("병원"), DRUG_STORE("약국")
}
