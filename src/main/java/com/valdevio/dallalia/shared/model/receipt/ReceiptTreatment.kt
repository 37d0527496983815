package com.valdevio.dallalia.shared.model.receipt

import com.valdevio.dallalia.shared.enumeration.receipt.ReceiptTreatmentState
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption

/**
 * Data class equality compares all seven fields, including the nested Schedule, ReceiptPause and
 * TreatWaiting values.
 */
data class ReceiptTreatment (
    // 접수 스케쥴 요약
    val schedule: Schedule,

    // 현재 접수 상태
    val state: ReceiptTreatmentState,

    // 접수 일시중지 기능을 위한 내용
    val receiptPause: ReceiptPause,

    // 접수 대기자 옵션
    val treatWaiting: TreatWaiting,

    // 매장 공지 (메모)
    val memo: String,

    // 접수 할 유닛 명
    val unitTitle: String,

    // 접수 할 유닛 키값
    val unitKey: String
) {
    // 접수 일시 중지
    data class ReceiptPause (
        // 접수 일시 중지 종료일
        val endDate: String?,
        // 접수 일시 중지 시간
        val onDate: String?,
        // 접수 일시 중지 메세지
        val message: String?,
        // 접수 일시 중지 상태
        val pause: Boolean
    )

    // ************************ 접수 스케쥴 정보 *********************************
    // 영업 시간, 휴게 시간
    // 피크 시간, 주간 휴무, 일시 휴무
    data class Schedule (
        // ************* 피크 시간 접수 제한 변수 ************* //

        // 피크 시간 현재 접수 수
        val peakTimeCount: Int?,
        // 피크 시간 총 접수 제한
        val peakTimeLimit: Int?,
        // 피크시간 영업 종료 시간
        val peakTimeEndTime: String?,
        // 피크시간 영업 시작 시간
        val peakTimeStartTime: String?,
        // 피크 시간 상태
        val isPeakTime: Boolean,

        // ************ 매장 주간 휴무 입력 ****************** //
        val weeklyCloseDays: List<String>,

        // ************ 매장 임시 휴무 입력 ****************** //
        val temporaryScheduleReason: String?,

        val dinnerEndTime: String?,
        val dinnerStartTime: String?,
        // 저녁 휴식 시간 여부
        val hasDinnerBreak: Boolean,

        val lunchEndTime: String?,
        val lunchStartTime: String?,
        // 점심 휴식 시간 여부
        val hasLunchBreak: Boolean,

        // 영업 종료 시간
        val endTime: String?,
        // 영업 시작 시간
        val startTime: String?,
        // 방문 접수 전용 여부
        val isVisitOnly: Boolean,
        // 오늘 영업 안함 상태
        val isDayOff: Boolean,
        // 요일
        val dayOfWeek: String
    ) {
        // 주간 휴무 한국어 매장용 전환
       val koreanWeeklyCloseDays: List<String>
           get() {
               // Computed on every read, not stored, so it stays in step with weeklyCloseDays and
               // is left out of equals and copy. Keeps input order and length only for recognised
               // names, e.g. ["monday", "Friday", "holiday"] gives ["월"]; an empty list gives an
               // empty list.
               return weeklyCloseDays.mapNotNull {
                   // Matching is exact and case-sensitive on lowercase English day names; any
                   // other value maps to null and mapNotNull drops it instead of failing.
                   when (it) {
                       "sunday" -> "일"
                       "monday" -> "월"
                       "tuesday" -> "화"
                       "wednesday" -> "수"
                       "thursday" -> "목"
                       "friday" -> "금"
                       "saturday" -> "토"
                       else -> null
                   }
               }
           }
    }
    // ******************** 접수 스케쥴 *************************

    // ******************* 대기 옵션 선택 **********************
    data class TreatWaiting (
        // 대기자 수
        val treatWaiting: Int?,

        // 대기 등록 옵션 선택
        val waitCountOption: WaitCountOption
    )
    // ******************* 대기 옵션 선택 **********************

}
