/*
 * Gson fills read-only title, mainTitle and mainDesc fields, where mainDesc is a list of SubDesc;
 * the annotations keep these JSON keys fixed even if the properties are renamed.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.response

import com.google.gson.annotations.SerializedName

data class Description(
    @SerializedName("title")
    val title: String,
    @SerializedName("mainTitle")
    val mainTitle: String,
    @SerializedName("mainDesc")
    val mainDesc: List<SubDesc>
)
