package com.valdevio.dallalia.shared.model.user

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The id is read from the "_id" key. Not every parameter has a default, so there is no no-arg
 * constructor, and Gson may skip these Kotlin defaults. Absent keys may then read as null, 0 or
 * false. nationalInfo stays mutable after parsing.
 */
sealed class FamilyEntity {

    /**
     * 회원 가족 프로필
     */
    data class Response(
        /**
         * 가족 프로필 ID
         */
        @SerializedName("_id")
        val id: String,
        /**
         * 필수 (프로필 이름)
         */
        val name: String,
        /**
         * 선택 (전화 번호)
         */
        val phone: String?,
        /**
         * 필수 (생년월일)
         */
        val birthDate: String,
        /**
         * 선택 (출산예정일)
         */
        val edc: String? = null,
        /**
         * 선택 (조산여부)
         */
        val isPrematureInfant: Boolean? = false,
        /**
         * 필수 (성별)
         */
        val gender: String,
        /**
         * 가족 프로필 사진
         */
        val profileImage: ImageEntity.Response?,
        /**
         * 연락처 사용 여부
         */
        val usePhone: Boolean? = false,
        /**
         * 업데이트 날짜
         */
        val updatedAt: Date?,
        /**
         * 생성 날짜
         */
        val createdAt: Date?,
        /**
         * 가족 프로필 주소
         */
        val address: AddressEntity?,
        /**
         * 국적정보
         */
        var nationalInfo: Int = 0,
        /**
         * 가족 프로필 타입
         */
        val familyType: String? = null
    )
}
