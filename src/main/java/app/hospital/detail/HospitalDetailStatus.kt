/*
 * Wraps a hospital's reception and reservation flags together with its per-treatment receipt
 * states, and derives summary checks from that list. The derived properties are recomputed on
 * every read and take no part in equality. equals, hashCode and toString are written by hand over
 * the ten constructor fields only.
 */
package app.hospital.detail

import com.valdevio.dallalia.shared.enumeration.receipt.ReceiptTreatmentState
import com.valdevio.dallalia.shared.model.receipt.ReceiptTreatment

class HospitalDetailStatus(
    val isReceipt: Boolean,
    val isRealReceipt: Boolean,
    val isReservation: Boolean,
    val isRealReservation: Boolean,
    val isNME: Boolean,
    val nextOpenTime: String?,
    val waitingTimer: Int,
    val useReceptionServiceRequest: Boolean,
    val receptionHopeCount: Int,
    val receiptTreatments: List<ReceiptTreatment>,
) {
    /**
     * all() returns true on an empty list, so with no treatments allClosed is true. In that case
     * allAvailableAfter and allAvailableBefore are also true at the same time.
     */
    val allClosed
        get() =
            receiptTreatments.all {
                it.state == ReceiptTreatmentState.HOLIDAY ||
                    it.state == ReceiptTreatmentState.HOSPITAL_CLOSE_DAY ||
                    it.state == ReceiptTreatmentState.CLOSE_DAY
            }

    /**
     * Unlike the all() checks, any() is false on an empty list.
     */
    val hasPossibility
        get() =
            receiptTreatments.any {
                it.state == ReceiptTreatmentState.POSSIBILITY
            }

    val allAvailableAfter
        get() =
            receiptTreatments.all {
                it.state == ReceiptTreatmentState.AVAILABLE_TIME_AFTER
            }

    val allAvailableBefore
        get() =
            receiptTreatments.all {
                it.state == ReceiptTreatmentState.AVAILABLE_TIME_BEFORE
            }

    /**
     * Null and empty start times are dropped first, so the result is null only when no treatment
     * has a start time. The values compare as text, so "09:00" sorts before "10:30", but "9:00"
     * would sort after it.
     */
    val earliestStartTime: String?
        get() =
            receiptTreatments
                .filter { !it.schedule.startTime.isNullOrEmpty() }
                .minOfOrNull { it.schedule.startTime ?: "" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HospitalDetailStatus) return false
        // The treatment lists are compared with List equality, which means the same size and equal
        // elements in the same order.
        return isReceipt == other.isReceipt &&
            isRealReceipt == other.isRealReceipt &&
            isReservation == other.isReservation &&
            isRealReservation == other.isRealReservation &&
            isNME == other.isNME &&
            nextOpenTime == other.nextOpenTime &&
            waitingTimer == other.waitingTimer &&
            useReceptionServiceRequest == other.useReceptionServiceRequest &&
            receptionHopeCount == other.receptionHopeCount &&
            receiptTreatments == other.receiptTreatments
    }

    override fun hashCode(): Int {
        // Fields are folded with multiplier 31 in the same order that equals checks them, so equal
        // objects get equal hashes. A null nextOpenTime adds 0, and the two Int fields are added
        // as they are.
        var result = isReceipt.hashCode()
        result = 31 * result + isRealReceipt.hashCode()
        result = 31 * result + isReservation.hashCode()
        result = 31 * result + isRealReservation.hashCode()
        result = 31 * result + isNME.hashCode()
        result = 31 * result + (nextOpenTime?.hashCode() ?: 0)
        result = 31 * result + waitingTimer
        result = 31 * result + useReceptionServiceRequest.hashCode()
        result = 31 * result + receptionHopeCount
        result = 31 * result + receiptTreatments.hashCode()
        return result
    }

    override fun toString(): String =
        "HospitalDetailStatus(" +
            "isReceipt=$isReceipt, " +
            "isRealReceipt=$isRealReceipt, " +
            "isReservation=$isReservation, " +
            "isRealReservation=$isRealReservation, " +
            "isNME=$isNME, " +
            "nextOpenTime=$nextOpenTime, " +
            "waitingTimer=$waitingTimer, " +
            "useReceptionServiceRequest=$useReceptionServiceRequest, " +
            "receptionHopeCount=$receptionHopeCount, " +
            "receiptTreatments=$receiptTreatments)"
}
