/*
 * Holds one picture entry made of three required Strings, and MedicineInfo keeps a list of these
 * entries.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

data class MedicinePicFileName(
    val picFileName: String,
    val pictoLabel: String,
    val pictoDefinition: String,
)
