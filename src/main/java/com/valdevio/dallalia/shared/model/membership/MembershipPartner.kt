/*
 * Gson-mapped, serializable partner record whose id is read from the JSON key _id.
 */
package com.valdevio.dallalia.shared.model.membership

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MembershipPartner(
    @SerializedName("_id") val id: String,
    val name: String,
    val profileImage: String?,
    val isRepresentative: Boolean?
) : Serializable {
    companion object {
       /**
        * EMPTY sets profileImage to an empty string rather than null, and isRepresentative to
        * false.
        */
       val EMPTY = MembershipPartner("", "", "", false)
    }
}
