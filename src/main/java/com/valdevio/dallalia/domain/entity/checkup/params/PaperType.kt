/*
 * Paper kinds for checkup list queries, sent by constant name as the type parameter.
 */
package com.valdevio.dallalia.domain.entity.checkup.params

enum class PaperType {
    /**
     * 검진
     */
    RESULT_SHEET,

    /**
     * 의료기관
     */
    INSPECTION,

    /**
     * 국가검진
     */
    NATIONAL_MEDICAL_EXAMINATION,
}
