/*
 * Models one policy terms record as received: its agreement kind, version, title, full text,
 * summary, notice and start dates kept as plain strings, a required flag, an active flag and a
 * list of options. Each option carries its own field name, text, type and required flag.
 */
package com.valdevio.dallalia.shared.model.policy

import com.google.gson.annotations.SerializedName

/**
 * Sealed, so its subclasses are fixed at compile time; Response is the only one declared here.
 */
sealed class PolicyTermsEntity {
    data class Response(
        /**
         * 고유번호
         */
        @SerializedName("_id") val id: String,

        /**
         * 약관 종류
         */
        val type: PolicyAgreementType,

        /**
         * 약관 버전
         */
        val version: String,

        /**
         * 약관 제목
         */
        val title: String,

        /**
         * 약관 내용
         */
        val content: String,

        /**
         * 요약
         */
        val summary: String,

        /**
         * 공지일
         */
        val noticeDate: String,

        /**
         * 시작일
         */
        val policyStartDate: String,

        /**
         * 필수동의 여부
         */
        val isRequired: Boolean,

        /**
         * 활성여부(?)
         */
        val active: Boolean,

        /**
         * 옵션 목록
         */
        val options: List<Option>

    ) : PolicyTermsEntity() {

        /**
         * Each option has its own isRequired, which is separate from the isRequired of the terms
         * record that holds it.
         */
        data class Option(
            /**
             * 필드명
             */
            val field: String,

            /**
             * 텍스트
             */
            val text: String,

            /**
             * 타입
             */
            val type: String,

            /**
             * 필수여부
             */
            val isRequired: Boolean
        )

    }

}
