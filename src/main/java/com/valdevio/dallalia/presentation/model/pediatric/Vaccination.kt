package com.valdevio.dallalia.presentation.model.pediatric

import java.io.Serializable

/**
 * Serializable so it can be put in an Intent or Bundle; every field is a String or Int, which
 * default serialization handles.
 */
class Vaccination: Serializable {
    var kind: String?= null
    var title: String?= null
    /**
     *  category
     */
    var classification: String?= null

    var startDate : String?= null //접종 시작일
    var endDate: String?= null //접종 종료일

    var state: String?= null //수행상태
    var vaccinationCheckedDate: String?= null //접종 수정일
    var vaccinationDetailId: String?= null //접종 상세번호
    var scheduleId: String?= null //접종 일정 번호
    var familyMemberId: String?= null //아이 ID

    /**
     * extra
     */
    var caution: String?= null

    var childBirthday: String?= null

    var startMonth: Int= 0
    var endMonth: Int= 0
}
