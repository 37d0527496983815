package com.valdevio.dallalia.data.model.reception

/**
 * Sealed, so Response is the only subtype; a when over it is exhaustive with that branch.
 */
sealed class ReceptionHospitalData {

    /**
     * 접수 가능한 병원 목록 리스폰스 데이터
     *
     * @property id 병원 고유 아이디
     * @property title 병원 이름
     * @property tel 병원 연락처
     * @property address 병원 주소
     * @property serviceType 진료과 정보
     */
    data class Response(
        val id: String,
        val title: String,
        val tel: String?,
        val address: String?,
        val roadAddress: String?,
        val serviceType: List<String>?
    ) : ReceptionHospitalData()
}
