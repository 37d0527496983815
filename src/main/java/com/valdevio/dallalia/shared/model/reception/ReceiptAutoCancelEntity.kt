package com.valdevio.dallalia.shared.model.reception

import com.valdevio.dallalia.shared.enumeration.reception.AutoCancelType

/**
 * Summary:
 * - 예약 자동 취소 동작 정보 모델입니다.
 */

sealed class ReceiptAutoCancelEntity {


    /**
     * 예약 자동 취소 동작 응답값 입니다.
     */
    data class Response(

        /**
         * 예약 자동 취소 동작 형태입니다.
         */
        val type: AutoCancelType? = null,

        /**
         * 예약 자동 취소 설정 시간입니다.
         */
        val delayTime: Int? = null,

        /**
         * 예약 자동 취소 동작 사용 여부입니다.
         */
        val use: Boolean

    ): ReceiptAutoCancelEntity()

}
