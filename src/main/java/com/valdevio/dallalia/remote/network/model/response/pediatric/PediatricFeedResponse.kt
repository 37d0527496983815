package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class PediatricFeedResponse(
    @SerializedName("_id")
    val id: String,

    val active: Boolean,
    val userId: String,          // 사용자 ID
    val familyMemberId: String,  // 가족 구성원 ID
    val familyMemberName : String?,   // 가족 구성원 이름
    val relationId: String,      // 관계 ID
    val type: String,            // 피드 타입

    val feedTimestamp: String,   // 피드 시각
    val createdAt: String?,      // 생성일
    val updatedAt: String?,      // 수정일

    val data: JsonObject         // 타입별 상세 데이터 (유동적 처리)
)
