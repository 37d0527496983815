package com.valdevio.dallalia.presentation.model.pediatric

/**
 * Dates are kept as plain strings and no format is checked here.
 */
class VaccinationAdd {
    var title: String?= null
    var state: String?= null //수행 상태
    var scheduledId: String?= null //접종 일정 번호
    var vaccinationCheckedDate: String?= null //접종 수행일
    var memo: String?= null
}
