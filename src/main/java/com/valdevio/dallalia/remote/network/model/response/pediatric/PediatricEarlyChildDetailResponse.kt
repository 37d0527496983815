package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse
import com.google.gson.annotations.SerializedName

/**
 * 영유아 건강검진 상세 정보 조회 모델
 * **/

data class PediatricEarlyChildDetailResponse(
    @SerializedName("scheduleId")
    val scheduleId: String,  // "건강 정보ID",
    @SerializedName("birthDate")
    val birthDate: String,      // "생년월일",
    @SerializedName("title")
    val title: String,    // "건강 정보 제목",
    @SerializedName("startMonth")
    val startMonth: Number,     // "검진권장대상(시작월)",
    @SerializedName("endMonth")             // "검진권장대상(종료월)",
    val endMonth: Number,
    @SerializedName("startDate")
    val startDate: String,  // "검진권장기간(시작일)",
    @SerializedName("endDate")
    val endDate: String,    // "검진권장기간(종료일)",
    @SerializedName("description")
    val description: String,  // "설명",
    @SerializedName("receptionId")
    val receptionId: String,  // "병원 접수ID",
    @SerializedName("state")
    val state: String,     // "검진 상태",
    @SerializedName("memo")
    val memo: String,   // "메모",
    @SerializedName("completeDate")
    val completeDate: String,  // "검진일",
    @SerializedName("examinationImage")
    val examinationImage: ImageResponse, // 검진 이미지
    @SerializedName("hospitalId")
    val hospitalId: String, // "병원ID",
    @SerializedName("hospitalTitle")
    val hospitalTitle: String,   // "병원명",
    @SerializedName("unitTitle")
    val unitTitle: String,   // "병원 부서명",
    @SerializedName("reservationDate")
    val reservationDate: String, // "검진예약일",
    @SerializedName("exmainationDetailId")
    val exmainationDetailId: String, // "영유아 검진예약 상세 제출ID",
) {
}
