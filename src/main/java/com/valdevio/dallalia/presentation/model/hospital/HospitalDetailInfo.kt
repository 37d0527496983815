/*
 * A hospital list item that holds the detail content next to the header fields it inherits.
 */
package com.valdevio.dallalia.presentation.model.hospital

/**
 * 병원 진료 분야 정보 데이터 입니다.
 */
data class HospitalDetailInfo(
    val introduction: String?,
    val note: String?,
    val specialities: ArrayList<HospitalSpeciality>?,
    val examinationCategories: List<String>?,
    val notice: Notice? = null,
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean,
) : AbsHospitalItem() {
    /**
     * Recomputed on every read and true if any one of the five content fields is present. A
     * non-empty blank string still counts, and notice counts whenever it is non-null.
     */
    val hasContent: Boolean
        get() {
            return !introduction.isNullOrEmpty() || !note.isNullOrEmpty() || notice != null || !specialities.isNullOrEmpty() || !examinationCategories.isNullOrEmpty()
        }
}
