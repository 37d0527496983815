/*
 * Models a membership payment method that Gson reads from JSON, mapping "_id" to id, with optional
 * card, bank and promotion parts. getTitle and getSubTitle turn it into display text. The subtitle
 * tries card details first, then bank details, then a fallback based only on the type. The nested
 * classes are Serializable so the whole response can be Java-serialized.
 */
package com.valdevio.dallalia.shared.model.membership.payment

import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import textformat.kakaoCardNumPart
import textformat.tossCardNumPart

sealed class MembershipPaymentMethodEntity : Serializable {

    @Suppress("PropertyName")
    data class Response(
        @SerializedName("_id")
        val id: String?,

        val paymentMethodType: MembershipPaymentMethodType,
        val card: Card?,
        val bank: Bank?,
        val imageUrl: String,
        val promotion: Promotion?
    ) : MembershipPaymentMethodEntity() {

        data class Card(
            val cardCompanyName: String,
            val cardNum: String?,
        ) : Serializable

        data class Bank(
            val accountBankName: String
        ) : Serializable

        data class Promotion(
            val tag: String,
            val description: String,
            val title: String,
        ) : Serializable

        /**
         * Only TOSS_PAYMENTS looks at card and bank: TOSS_PAYMENTS with no card and bank "X" gives
         * "X", while KAKAO_PAY with a card still gives the type's title.
         */
        fun getTitle(): String {
            return when (paymentMethodType) {
                MembershipPaymentMethodType.TOSS_PAYMENTS -> {
                    (card?.cardCompanyName ?: bank?.accountBankName) ?: paymentMethodType.title
                }

                else -> {
                    paymentMethodType.title
                }
            }
        }

        fun getSubTitle(): String? {
            // Any card makes the result non-null, since every branch builds a string, so the bank
            // and type fallbacks below run only when card is null.
            return this.card?.let {
                when (paymentMethodType) {
                    MembershipPaymentMethodType.TOSS_PAYMENTS -> {
                        (it.cardNum?.let { "(" + tossCardNumPart(
                            it, 4
                        ) + ")" } ?: "")
                    }
                    MembershipPaymentMethodType.TOSS_PAY -> {
                        // Company name followed by the tossCardNumPart result in parentheses:
                        // company "A" gives "A(" + part + ")", or just "A" when cardNum is null.
                        it.cardCompanyName + (it.cardNum?.let { "(" + tossCardNumPart(
                            it, 4
                        ) + ")" } ?: "")
                    }
                    MembershipPaymentMethodType.KAKAO_PAY -> {
                        it.cardCompanyName + (it.cardNum?.let { "(" + kakaoCardNumPart(
                            it, 4
                        ) + ")" } ?: "")
                    }
                }
            } ?: kotlin.run {
                bank?.let {
                    when (paymentMethodType) {
                        MembershipPaymentMethodType.TOSS_PAYMENTS -> {
                            // Null here sends a TOSS_PAYMENTS bank method on to the final step,
                            // which also returns null for it.
                            null
                        }
                        MembershipPaymentMethodType.TOSS_PAY -> {
                            it.accountBankName
                        }
                        MembershipPaymentMethodType.KAKAO_PAY -> {
                            "카카오페이머니"
                        }
                    }
                } ?: kotlin.run {
                    // Reached when there is neither card nor bank, or for a TOSS_PAYMENTS bank
                    // method; only KAKAO_PAY gets a subtitle here.
                    when (paymentMethodType) {
                        MembershipPaymentMethodType.KAKAO_PAY -> {
                            "카카오페이머니"
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
        }
    }
}
