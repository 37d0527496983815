package app.bottomsheet

/**
 * unitKey sits on the base type so a row can be identified whether it is enabled or disabled.
 */
sealed class TreatmentItem(open val unitKey: String) {
    data class EnabledItem(
        override val unitKey: String,
        val title: String,
        val temporaryDescription: String, // 임시 일정 사유 또는 접수 중지 메시지
        val badge: TreatmentBadge,
    ) : TreatmentItem(unitKey) {
        sealed class TreatmentBadge {
            object NoWaitBadge : TreatmentBadge() // 대기자 없음 뱃지
            /**
             * The mapper uses this when the waiting count is negative.
             */
            object HiddenBadge : TreatmentBadge()
            data class Waiting(
                val text: String
            ) : TreatmentBadge()
        }
    }

    data class DisabledItem(
        override val unitKey: String,
        val title: String,
        val summary: String,
        val summaryDescription: String,
        val temporaryDescription: String, // 임시 일정 사유 또는 접수 중지 메시지
    ) : TreatmentItem(unitKey)
}
