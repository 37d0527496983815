/*
 * Carries user profile fields as a single request shape in which every field is nullable.
 */
package com.valdevio.dallalia.shared.model.user

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity

sealed class UserInfoEntity {
    /**
     * Each field defaults to null, so a caller can pass by name only the fields it sets; address
     * and position reuse the address and hospital model types.
     */
    data class Request(
        val name: String? = null,
        val nickname: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val birthDate: String? = null,
        val gender: String? = null,
        val nationalInfo: Int? = null,
        val profileImage: String? = null,
        val address: AddressEntity? = null,
        val position: PositionEntity.Response? = null,
        val ci: String? = null,
        val di: String? = null,
        val type: String? = null
    ) : UserInfoEntity()
}
