/*
 * Holds a department's id and its optional names.
 */
package com.valdevio.dallalia.shared.model.hospital

import com.google.gson.annotations.SerializedName

sealed class MainDepartment {

    /**
     * Gson reads id from the "_id" key; name and fullName may be null.
     */
    data class Response(
        @SerializedName("_id") val id: String,
        val name: String?,
        val fullName: String?
    ) : MainDepartment()
}
