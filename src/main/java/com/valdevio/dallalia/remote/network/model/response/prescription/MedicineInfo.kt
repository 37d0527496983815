/*
 * Groups seven required String fields with a non-null list of MedicinePicFileName entries, and
 * that list may be empty.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

data class MedicineInfo(
    val phgName: String,
    val proFormNm: String,
    val proFormDigest: String,
    val piDescription25: String,
    val description : String,
    val warning : String,
    val proImage: String,
    val picFileName: List<MedicinePicFileName>,
)
