package com.valdevio.dallalia.shared.model.document

import com.google.gson.annotations.SerializedName

/**
 * API에 문서 비밀번호 설정 및 수정 정보를 전달하는 시에 사용되는 Entity class
 *
 */
sealed interface DocumentPasswordEntity {

    /**
     * Sealed, so Create and Modify are the only request kinds, and a when over Request needs no
     * else branch.
     */
    sealed interface Request : DocumentPasswordEntity {

        /**
         * Each subclass sends this under its own JSON key: paperPassword for Create,
         * newPaperPassword for Modify.
         */
        val password: String
        val userDi: String

        /**
         * [DocumentPasswordEntity.Request]에서 비밀번호 설정 시에 사용되는 모델 클래스
         *
         * @property password 진료 문서 보기 비밀번호
         * @property userDi DI 정보
         */
        data class Create(
            @SerializedName("paperPassword")
            override val password: String,
            override val userDi: String
        ) : Request

        /**
         * [DocumentPasswordEntity.Request]에서 비밀번호 수정 시에 사용되는 모델 클래스
         *
         * @property password 진료 문서 보기 비밀번호
         * @property userDi DI 정보
         */
        data class Modify(
            @SerializedName("newPaperPassword")
            override val password: String,
            override val userDi: String
        ) : Request
    }

    /**
     * Answer to a password request. The password calls return no body, so it holds no fields.
     */
    sealed interface Response : DocumentPasswordEntity {

        /** Answer to [DocumentPasswordEntity.Request.Create]. */
        class Create : Response
    }
}
