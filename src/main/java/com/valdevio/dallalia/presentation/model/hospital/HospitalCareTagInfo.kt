/*
 * A hospital list item whose total count and summary title are derived from two optional name
 * lists. Being Parcelable lets it travel in a Bundle.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 병원 진료 분야(특화 분야, 전문 분야) 정보 데이터입니다.
 */
@Parcelize
data class HospitalCareTagInfo(
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean,
    val careTagNames: ArrayList<String>?,
    val specialCareNames : ArrayList<String>?,
): AbsHospitalItem(), Parcelable {

    fun createTitle(): String{
        // Returns an empty string when both lists add nothing. For example, 3 care tags and 2
        // special care names give a count of 5 in the title.
        return if(getTotalCount() > 0) String.format("총 진료항목 %d개", getTotalCount()) else ""
    }

    fun getTotalCount() : Int {
        // A null list or an empty list adds 0, so two null lists give 0.
        return (careTagNames?.takeUnless { it.isNullOrEmpty() }?.size ?: 0) + (specialCareNames?.takeUnless { it.isNullOrEmpty() }?.size ?: 0)
    }
}
