package com.valdevio.dallalia.shared.model.document

/**
 * API 에서 건강 문서 조회 시에 사용되는 Entity class
 *
 */
sealed class InspectionDocumentEntity() {

    /**
     * [InspectionDocumentEntity]에서 문서 조회 응답 데이터를 받기 위해 사용되는 모델 클래스
     *
     * @property id 문서 ID
     * @property userId 유저 ID
     * @property familyMemberId 가족 유저 ID
     * @property hospitalId 병원 ID
     * @property receptionId 접수 ID
     * @property type 문서 유형
     * @property data 문서 데이터
     */
    data class Response(
        val id: String,
        val userId: String,
        val familyMemberId: String? = null,
        val hospitalId: String,
        val receptionId: String,
        val type: String,
        val data: Inspection
    ) : InspectionDocumentEntity() {

        /**
         * 문서 조회 결과 중 문서 데이터 상세 모델 클래스
         *
         * @property hospitalTitle 병원 명칭
         * @property userName 진료받은 사용자 명
         * @property inspectionDate 진료날짜
         * @property paper 결과 리스트
         */
        data class Inspection(
            val hospitalTitle: String,
            val userName: String,
            val inspectionDate: String,
            val paper: List<InspectionItem>
        ) {
            /**
             * [Inspection]에서 검사 결과 상세 데이터 정보 Entity class
             *
             * @property name 결과 데이터 명
             * @property value 결과 데이터 값
             * @property ref 결과 데이터 참조 정보
             * @property isFullText 결과 데이터 값 전체 텍스트 여부
             */
            data class InspectionData(
                val name: String? = null,
                val value: String,
                val ref: String? = null,
                val isFullText: Boolean
            )

            /**
             * [Inspection]에서 검사 결과 정보 Entity class
             *
             * @property inspectionName 검사 항목 명
             * @property data 검사 상세 결과 배열
             */
            data class InspectionItem(
                val inspectionName: String,
                val data: List<InspectionData>
            )
        }
    }
}
