/*
 * Immutable state for a screen that sends a prescription by fax. Every field has a default, so a
 * bare constructor starts at BEFORE_ARRIVAL with the enabled arrival button and Request.EMPTY, and
 * updates are made with copy.
 */
package com.valdevio.dallalia.shared.model.contactless

import com.valdevio.dallalia.shared.model.document.PaperEntity

data class SendPrescriptionState(
    val paperList: List<PaperEntity> = emptyList(),
    val contents: Contents = Contents.BEFORE_ARRIVAL,
    val buttonState: ButtonState = ButtonState.EMPTY,
    val inputState: InputState? = null,
    val isShownBottomDescription: Boolean = true,
    val isShownPrescriptionQR: Boolean = false,
    val requestBody: Request = Request.EMPTY,
    val password: String? = null,
    val isAgree: Boolean? = null,
) {
    /**
     * receptionId and faxNumber are required here, while password and isAgree repeat outer fields
     * that this class does not keep in sync.
     */
    data class Request(
        val receptionId: String,
        val password: String? = null,
        val isAgree: Boolean? = false,
        val faxNumber: String,
    ) {
        companion object {
            /**
             * Blank receptionId and faxNumber mark a request that has not been filled in yet.
             */
            val EMPTY = Request(receptionId = "", faxNumber = "")
        }
    }

    data class ButtonState(
        val title: String,
        val enabled: Boolean = true,
    ) {
        companion object {
            /**
             * Uses the same title text as DO_ARRIVAL.
             */
            val EMPTY = ButtonState("네, 도착했어요.", true)
        }
    }

    data class InputState(
        val faxNumber: String?,
        val enabled: Boolean,
    )

    /**
     * The title and description strings contain \n for line breaks on display.
     */
    enum class Contents(val title: String, val description: String) {
        BEFORE_ARRIVAL(
            title = "약국에 도착하셨나요?",
            description = "처방 약은 직접 약국에서 받아야 해요.\n가까운 약국에 방문해서 아래 버튼을 눌러주세요."
        ),
        AFTER_ARRIVAL(
            title = "FAX로 약국에\n처방전을 보내주세요!",
            description = "정확한 FAX 번호를 약사님께 문의해주세요."
        )
    }

    companion object {
        /**
         * These are title texts for ButtonState in later steps.
         */
        const val CAN_NOT_SEND_PRESCRIPTION = "더 이상 처방전을 보낼 수 없어요."
        const val DO_ARRIVAL = "네, 도착했어요."
        const val SEND_PRESCRIPTION = "약국으로 처방전 보내기"
    }
}
