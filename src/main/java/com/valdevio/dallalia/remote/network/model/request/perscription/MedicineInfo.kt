/*
 * Groups one medicine's text fields and image with its list of pictogram entries; every field is
 * non-null.
 */
package com.valdevio.dallalia.remote.network.model.request.perscription

data class MedicineInfo(
    val phgName : String,
    val proFormNm : String,
    val proFormDigest : String,
    val piDescription25 : String,
    val description : String,
    val warning : String,
    val proImage : String,
    val picFileName : List<MedicinePicFileName>,
    )
