/*
 * Describes a family member as sealed request and response shapes: a request pairs an optional
 * path id with a body, and a response is read from JSON with its "_id" key mapped to id.
 */
package com.valdevio.dallalia.shared.model.family

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

sealed class FamilyMemberEntity {

    /**
     * path is nullable, so a request can be built with a body alone.
     */
    data class Request(
        val path: Path?,
        val body: Body,
    ) : FamilyMemberEntity() {
        data class Path(
            val id: String,
        )
        /**
         * Every field defaults to null, so Body() starts empty and callers fill only what they
         * set; familyType alone is val and is fixed at construction.
         */
        data class Body(
            var name: String? = null,
            var birthDate: String? = null,
            var phone: String? = null,
            var gender: String? = null,
            var profileImage: ImageEntity.Request? = null,
            var address: AddressEntity? = null,
            var nationalInfo: Int? = null,
            val familyType: String? = null,
            var usePhone: Boolean? = null,
        )
    }

    data class Response(
        @SerializedName("_id")
        val id: String?,
        val name: String?,
        val phone: String?,
        val birthDate: String?,
        val edc: String? = null,
        val isPrematureInfant: Boolean? = false,
        val gender: String?,
        val profileImage: ImageEntity.Response?,
        val usePhone: Boolean? = false,
        val updatedAt: Date?,
        val createdAt: Date?,
        val address: AddressEntity?,
        val familyType: String?,
        var nationalInfo: Int = 0
    ) : FamilyMemberEntity()
}
