/*
 * Holds the state of a membership management screen as immutable nested values: membership
 * information, card, family, convenience timing, payment status and coupon use. Every property has
 * a default, so a state can be built with no arguments and then changed with copy().
 */
package app.membership2

import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import kotlin.math.roundToInt

data class MembershipManageState(
    val information: Information = Information(),
    val card: Card = Card(),
    val family: Family = Family(),
    val convenience: Convenience = Convenience(),
    val payments: PaymentState = PaymentState.INITIAL,
    val coupon: Coupon = Coupon(),
    val isSenior : Boolean = false,
    val isSupportUser : Boolean = false,
    val isDiscountApply : Boolean = false
) {

    enum class PaymentState {
        INITIAL,
        PENDING,
        FAILURE,
        ACTIVATE,
        REFUND,
        EXPIRED
    }

    /**
     * Wraps a single Boolean; as an inline value class it is usually represented by that Boolean
     * at runtime.
     */
    @JvmInline
    value class Coupon(
        val isUsed: Boolean = false
    )

    data class Information(
        val userId: String = "",
        val type: MembershipType = MembershipType.NOTHING,
        val changeType: Boolean = false,
        val startDate: String = "",
        val endDate: String = "",
        val paymentDate: String = "",
        val amount: Int = 0,
        val name: String = "",
        val isEditable: Boolean = false,
        val isUnsubscribed: Boolean = false,
        val hasPaymentHistory: Boolean = false,
        val isDiscountApply : Boolean = false,
    )

    data class Card(
        val id: String = "",
        val name: String = "",
        val number: String = "",
        val imageUrl: String = "",
        val type: String = "",
        val uiType: UiType = UiType.SIDE
    ) {
        enum class UiType {
            SIDE, UNDER
        }
    }

    data class Family(
        val imageUrl: String = "",
        val name: String = "",
        val isMaster: Boolean = false,
    ) {
        /**
         * True only when both strings are empty and isMaster is false, so Family() itself is
         * blank.
         */
        val isBlank
            get() = imageUrl.isEmpty() && name.isEmpty() && isMaster.not()
    }

    data class Convenience(
        val savingTime: Double = 0.0,
        val averageTime: Double = 0.0
    ) {
        // Formats a duration in seconds as hours and minutes.
        fun formatTime(time: Double): String {
            // The seconds are rounded to whole seconds first, and leftover seconds are dropped by
            // integer division: 5430.6 becomes 5431, giving 1 hour and 1831 % 3600 / 60 = 30
            // minutes, which prints "1시간 30분"; 59.0 prints "0분".
            val hours = time.roundToInt() / 3600
            val minutes = (time.roundToInt() % 3600) / 60
            // A zero part is omitted unless both parts are zero, so 3600.0 prints "1시간".
            return if (hours == 0) {
                "${minutes}분"
            } else if (minutes == 0) {
                "${hours}시간"
            } else {
                "${hours}시간 ${minutes}분"
            }
        }
    }

    companion object {
        /**
         * Every argument passed here equals the constructor default, so the result equals
         * MembershipManageState().
         */
        fun default(): MembershipManageState {
            return MembershipManageState(
                information = Information(),
                card = Card(),
                family = Family(),
                convenience = Convenience(),
                payments = PaymentState.INITIAL,
                coupon = Coupon()
            )
        }
    }
}
