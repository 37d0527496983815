package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.user.Address

/**
 * 가족원 추가에 사용되는 요청 DTO
 */
data class FamilyMemberBody (
        var name: String? = null,
        var birthDate: String? = null,
        var phone: String? = null,
        var gender: String? = null,
        var profileImage: Image? = null,
        var address: Address? = null,
        var nationalInfo: Int = 0
)
