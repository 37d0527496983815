/*
 * Holds one vaccination's detail as mutable nullable strings, each null until assigned; it has no
 * behavior and, unlike Vaccination, is not Serializable.
 */
package com.valdevio.dallalia.presentation.model.pediatric

class VaccinationDetail {
    var description: String?= null
    var title: String?= null

    /**
     *  category
     */
    var classification: String?= null

    var startDate : String?= null //접종 시작일
    var endDate: String?= null //접종 종료일

    var brithDate: String?= null
    var scheduledId: String?= null
    var vaccinationCheckedDate: String?= null
    var state: String?= null
    var memo: String?= null
    var caution: String?= null
    var kind: String?= null
}
