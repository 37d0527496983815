package com.valdevio.dallalia.shared.model.reception

/**
 * Unlike RecordHospitalEntity, these types are not Serializable.
 */
sealed class ReservationTimeEntity {

    // 예약 가능 시간 조회 요청
    data class Request(
        val hospitalId: String, // 병원 아이디
        val unitId: String, // 진료과 코드
        val date: String?, // 접수 희망 날
        val symptom: String? // 증상 코드
    ) : ReservationTimeEntity()

    // 예약 가능 시간 조회 응답
    data class Response(
        val hospitalId: String, // 병원 식별 아이디
        val unitKey: String,    // 요청 보낸 진료과 코드
        val totalCount: Int,    // 전체 카운트
        val hourCount: Int,     // 1시간 최대 예약 가능 인원
        val items: List<ReservationHourEntity>
    ) : ReservationTimeEntity() {
        /**
         * One hour slot; its minute entries sit under items, so the response is a two-level
         * hour-then-minute list.
         */
        data class ReservationHourEntity(
            val hour: String,
            val items: List<ReservationMinuteEntity>,
            val count: Int // 현재 선택된 시간 중 예약률
        ) {
            data class ReservationMinuteEntity(
                val time: String,
                val state: String, // 예약 상태
                val count: Int
            )
        }
    }
}
