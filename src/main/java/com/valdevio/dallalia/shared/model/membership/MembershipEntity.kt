/*
 * Defines the membership data shapes exchanged with a server: the request payloads the app builds
 * for sign-up, updates, cancellation and coupon entry, and the response and coupon records it
 * reads back. Everything descends from one sealed root, so a `when` over MembershipEntity or any
 * of its sealed branches can be checked for exhaustiveness, and the Gson annotation shows these
 * types map field by field to JSON.
 */
package com.valdevio.dallalia.shared.model.membership

import com.valdevio.dallalia.shared.model.base.Model
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import com.google.gson.annotations.SerializedName

sealed class MembershipEntity {

    sealed class Request : MembershipEntity() {
        /**
         * The coupon code may be null so sign-up can proceed without a coupon, while a payment
         * method id is always required.
         */
        data class SignUp(
                val type: MembershipType,
                val couponCode: String?,
                val paymentMethodId: String
        ) : Request()

        /**
         * Update is itself sealed, so a handler can match Payment and MembershipType without an
         * else branch.
         */
        sealed class Update : Request() {
            data class Payment(
                    val paymentMethodId: String
            ) : Update()

            /**
             * Inside Update this class name shadows the imported MembershipType, so the field uses
             * the full package path to point at the imported type instead of this class.
             */
            data class MembershipType(
                    val type: com.valdevio.dallalia.shared.model.membership.type.MembershipType
            ) : Update()
        }

        data class Unsubscribe(
                val etcReason: String?,
                val reasons: List<String>?
        ) : Request()

        data class Coupon(
                val couponCode: String
        ) : Request()
    }

    /**
     * Only id is renamed, taking its value from the JSON key _id; the other properties use their
     * own names as keys.
     */
    data class Response(
            @SerializedName("_id")
            val id: String,
            val startDate: String,
            val endDate: String,
            val userId: String,
            val type: MembershipType,
            val currentTransaction: Transaction,
            val nextTransaction: Transaction?,
            val receptionSavingTime: Double,
            val isEditable: Boolean,
            val partner: MembershipPartner?,
            val paymentMethod: MembershipPaymentMethodEntity.Response?,
            val hasPaymentHistory: Boolean,
            val couponPolicy: CouponPolicy?,
            val reception: Reception?
    ) : MembershipEntity() {

        data class CouponPolicy(
                @SerializedName("_id")
                val id: String,
                val title: String
        )

        data class Reception(
                val receiptSavingTime: Double
        )

        data class Transaction(
                val couponPolicyId: String? = null,
                val usedCoupon: Boolean,
                val endDate: String,
                val startDate: String,
                val status: String,
                val name: String,
                val type: String,
                val amount: Double,
                val paymentDate: String,
                val participatedEvents: List<ParticipatedEvent>
        ) {
            data class ParticipatedEvent(
                    val eventType: String,
                    val createdAt: String
            )
        }
    }

    /**
     * Distinct from Request.Coupon, which carries only a code; this is a full coupon record and
     * also implements Model.
     */
    data class Coupon(
            val couponPolicyId: String,
            val title: String,
            val description: String?,
            val useDate: String,
            val benefitType: BenefitType,
            val benefitValue: Int,
            val memo: String
    ) : MembershipEntity(), Model {
        /**
         * By default Gson matches these constants to JSON strings by their exact names.
         */
        enum class BenefitType {
            MEMBERSHIP_ADD_MONTH,
            MEMBERSHIP_CONTINUING_ADD_MONTH
        }
    }
}
