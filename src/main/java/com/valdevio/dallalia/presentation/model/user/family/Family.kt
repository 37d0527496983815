/*
 * Groups family UI data under one sealed type: a wrapped user, relation bodies that a
 * RelationRequest carries, and relation responses whose birth and gender are formatted for
 * display. memberName reads a name from whichever variant holds one.
 */
package com.valdevio.dallalia.presentation.model.user.family

import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

sealed class Family {
    data class UserData(val user: User?):Family()

    data class RelationRequest(
        val items: List<RelationBody>
    )

    data class RelationBody(
        val familyMemberId: String,
        var familyType: String? = null
    ): Family()

    /**
     * isUser is true by default only when the familyType given to the constructor is "MYSELF", and
     * later changes to familyType do not update it.
     */
    data class RelationResponse(
        @SerializedName("_id") val familyMemberId: String?,
        val profileImage: ImageEntity.Response?,
        val name: String?,
        val birth: BirthDate?,
        val gender: GenderType?,
        var familyType: String? = null,
        val isUser: Boolean = !familyType.isNullOrEmpty() && familyType == "MYSELF"
    ): Family() {
        val birthDateContainHyphen: String
            get() {
                // Drops the first two characters of birth.value and adds a hyphen, so "19900101"
                // becomes "900101-". A missing birth gives an empty string.
                return StringBuilder(birth?.value?.substring(2)?:return "").append('-')
                    .toString()
            }
        val birthDate: String
            get() { return StringBuilder(birth?.value?.substring(2)?:return "").toString() }

        val birthStr: String
            get() {
                val sb = StringBuilder()
                sb.append(birth!!.getFormat(SpecialSymbolType.SLASH))
                if (gender != null) {
                    sb.append(" (")
                    sb.append(gender.krNotation)
                    sb.append(")")
                }
                // The fallback text appears only if getFormat returns an empty string and gender
                // is null.
                return if (sb.isEmpty()) "정보없음" else sb.toString()
            }

        val formatBirthDate: String
            get() { return StringBuilder(birth?.value?.substring(2) ?: return "주민등록번호").toString() }
    }

    /**
     * UserData gives the wrapped user's name and RelationResponse gives its name field, while
     * RelationBody gives null.
     */
    val memberName: String?
        get() = when (this) {
            is UserData -> user?.name
            is RelationResponse -> name
            else -> null
        }
}
