/*
 * Holds one user's profile, sign-in providers, family members, agreements and status flags, and
 * derives a login account from the id, provider and email.
 */
package com.valdevio.dallalia.domain.entity.user

import com.valdevio.dallalia.domain.entity.common.AgreementEntity
import com.valdevio.dallalia.domain.entity.common.PediatricChildEntity
import com.valdevio.dallalia.domain.entity.common.local.LoginAccountEntity
import com.valdevio.dallalia.shared.model.address.AddressEntity
import java.util.Date

/**
 * Mutable vars such as active and isSelected are constructor properties, so changing them changes
 * equals and hashCode, which matters for instances stored in sets or as map keys.
 */
data class UserEntity(
    val id: String,
    val name: String?,
    val phone: String?,
    val userBirthDate: String?,
    val gender: String?,
    val address: AddressEntity?,
    val imageUrl: String?,
    val email: String?,
    val provider: String?,
    val providers: List<ProviderEntity.Response>?,
    val role: String?,
    val nickname: String?,
    val usePhone: Boolean,
    val recCode: String?,
    val familyMembers: List<PediatricChildEntity>?,
    val nameCheck: Boolean,
    val phoneCheck: Boolean,
    var active: Boolean,
    var isSelected: Boolean = false,
    var checkable: Boolean = true,
    var nationalInfo: Int = 0,
    val agreements: List<AgreementEntity>?,
    val updatedAt: Date?,
    val createdAt: Date?,
    val isCertification: Boolean,
    val isKakaoSync: Boolean,
    val familyType: String?,
) {
    /**
     * The getter builds a new LoginAccountEntity on every access; the values stay the same each
     * time because id, provider and email are vals.
     */
    val loginAccount get() = LoginAccountEntity(id, provider, email)
}
