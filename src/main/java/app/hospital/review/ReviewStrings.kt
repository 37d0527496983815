/*
 * Gives each penalty-history text an Android string resource id, read once when the object is
 * first used. Each id still needs a Context to become text.
 */
package app.hospital.review

/** The penalty history's string resource ids under the names the code reads (strings_reviews_penalty.xml). */
object ReviewStrings {
    val MEDICAL_TYPE_LABEL = R.string.penalty_medical_type_label
    val DISMISS_DATE = R.string.penalty_dismiss_date
    /**
     * The RECEIPT_ and RESERVATION_ groups each hold a no-cancel, full-cancel and cancel-count id,
     * plus one id of their own.
     */
    val RECEIPT_NO_CANCEL = R.string.penalty_receipt_no_cancel
    val RECEIPT_APPLY_COUNT = R.string.penalty_receipt_apply_count
    val RECEIPT_FULL_CANCEL = R.string.penalty_receipt_full_cancel
    val RECEIPT_CANCEL_COUNT = R.string.penalty_receipt_cancel_count
    val RESERVATION_NO_CANCEL = R.string.penalty_reservation_no_cancel
    val RESERVATION_PENALTY_INFO = R.string.penalty_reservation_penalty_info
    val RESERVATION_FULL_CANCEL = R.string.penalty_reservation_full_cancel
    val RESERVATION_CANCEL_COUNT = R.string.penalty_reservation_cancel_count
}
