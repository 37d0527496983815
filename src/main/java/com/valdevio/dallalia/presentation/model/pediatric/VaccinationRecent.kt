package com.valdevio.dallalia.presentation.model.pediatric

/**
 * 유저 예방접종 최신 데이터
 */
class VaccinationRecent {
    var vaccinationCheckedDate: String?= null //수정일
    var title: String?= null //제목
    var state: String?= null //상태
    var nextDay: String?= null //다음접종일
    /**
     * Defaults to 0 when unset, while every other field defaults to null.
     */
    var totalCount: Int= 0
    var startDate : String?= null //접종 시작일
    var endDate: String?= null //접종 종료일
}
