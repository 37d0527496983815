/*
 * Holds the data sent to create a reservation and the id returned for it. Hospital, user,
 * department code, date and time are required. Family member, symptom text and symptom may be
 * null. Symptom category, symptom list, comment, inflow path and visit type default to null, so
 * callers can leave them out.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

sealed class ReservationForClean {
    // 요청
    data class Request(
        val hospitalId: String,			            // 병원아이디
        val userId: String,				            // 사용자아이디
        val familyMemberId: String?,	            // 파밀리멤버아이디
        val unitKey: String,			            // 진료과코드
        val symptomText: String?,		            // 증상텍스트
        val symptom: String?,			            // 증상
        val symptomCategory: Symptom? = null,       // 증상범주
        val symptomList: List<String>? = null,      // 증상목록
        val reservationDate: String,	            // 예약일
        val reservationTime: String,	            // 예약시간
        val comment: String? = null,                 // 예약 요청 사항
        val inflowPath: String? = null,              // 예약 경로
        val visitType: LorraLorType? = null      // 방문 유형

    ) : ReservationForClean()

    // 응답
    data class Response(
        val id: String					// 접수(예약)아이디
    ) : ReservationForClean()
}
