/*
 * Describes a user in two shapes: a Request whose fields are all optional, and a Response that
 * holds user details with nested family and partner data. Response, Family and Partner each bind
 * the JSON key _id to id through Gson's SerializedName.
 */
package com.valdevio.dallalia.shared.model.user

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Being sealed, UserEntity has only Request and Response as subtypes, so a when over it needs just
 * these two branches.
 */
sealed class UserEntity {

    /**
     * Every field is nullable and defaults to null, so an instance can be built with only the
     * fields being set. profileImage is the only var, so it can be assigned after construction.
     */
    data class Request(
        val name: String? = null,
        val nickname: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val birthDate: String? = null,
        val gender: String? = null,
        val nationalInfo: Int? = null,
        var profileImage: String? = null,
        val address: AddressEntity? = null,
        val ci: String? = null,
        val di: String? = null,
        val type: String? = null
    ) : UserEntity()

    /**
     * active, isSelected, checkable and nationalInfo are var, so they can change on an instance
     * after it is built.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,
        val name: String?,
        val phone: String?,
        val birthDate: String?,
        val gender: String?,
        val address: AddressEntity?,
        val profileImage: String?,
        val email: String?,
        val provider: String?,
        val providers: List<ProviderEntity.Response>?,
        val role: String?,
        val nickname: String?,
        val usePhone: Boolean,
        val recCode: String?,
        val familyMembers: List<FamilyEntity.Response>?,
        val nameCheck: Boolean,
        val phoneCheck: Boolean,
        var active: Boolean,
        val joinedAt: String?,
        var isSelected: Boolean = false,
        var checkable: Boolean = true,
        var nationalInfo: Int = 0,
        val agreements : List<AgreementEntity>?,
        val updatedAt: Date?,
        val createdAt: Date?,
        val isCertification: Boolean,
        val isKakaoSync : Boolean,
        val familyType: String?,
        val supportSSN : Boolean = false,
        val family: Family? = null
    ): UserEntity() {
        // partner defaults to null, while primaryParentId and secondaryParentId are required
        // strings.
        data class Family(
            @SerializedName("_id")
            val id: String,
            val parentIds: List<String>,
            val primaryParentId: String,
            val secondaryParentId: String,
            val partner: Partner? = null
        ) {
            data class Partner(
                @SerializedName("_id")
                val id: String,
                val name: String,
                val profileImage: String?
            )
        }
    }
}
