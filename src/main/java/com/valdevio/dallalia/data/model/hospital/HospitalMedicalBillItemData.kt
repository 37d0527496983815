package com.valdevio.dallalia.data.model.hospital

/**
 * cost is held as a String, so parse it before any arithmetic or numeric sorting.
 */
sealed class HospitalMedicalBillItemData {
    /**
     * @param _id 진료비항목 id
     * @param firstCategoryId 카테고리 id
     * @param cost 비용
     * @param whetherConsult 상담여부
     * */
    data class Response (
        val _id:String,
        val firstCategoryId:String,
        val cost: String,
        val whetherConsult:Boolean,
        val name: String,
        val description: String?
    ): HospitalMedicalBillItemData()
}
