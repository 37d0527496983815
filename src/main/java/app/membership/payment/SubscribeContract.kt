/*
 * Describes the data model of a membership subscribe screen: one State value holding everything
 * the screen shows, Update values that carry new data for parts of that state, and Effect values
 * that name actions such as navigation, a snackbar or scrolling to a section. Update and Effect
 * both extend SubscribeContract, so either kind can be passed around under that one supertype.
 * Several Update fields match State fields (type, paymentMethod, transaction, coupon fields),
 * while dialog visibility is split into separate State objects.
 */
package app.membership.payment

import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType

interface SubscribeContract {
    /**
     * Every field has a default, so State() describes the screen before data arrives: no
     * membership type, no coupon or transaction, an empty payment list, terms not agreed, both
     * dialogs hidden and the membership section as the section to invalidate.
     */
    data class State(
        val type: MembershipType = MembershipType.NOTHING,
        val trialCouponImageUrl: String? = null,
        val coupon: Coupon? = null,
        val paymentMethod: List<PaymentMethodItem> = emptyList(),
        val transaction: Transaction? = null,
        val isLoading: Boolean = false,
        val isAgreeUsageTerm: Boolean = false,
        val isVisibleCouponSection: Boolean = false,
        val isCautionVisible: Boolean = false,
        val invalidateSection: InvalidateSection = InvalidateSection.InvalidateMembershipSection,
        val showMessageDialog: SimpleMessageDialog = SimpleMessageDialog(),
        val showQuestionBottomSheetDialog: QuestionBottomSheetDialog = QuestionBottomSheetDialog(),
    ) {
        /**
         * Each object overrides toString with a short label, so printing a section gives "None",
         * "MembershipType", "PaymentMethod" or "UsageTerm" rather than the object name.
         */
        sealed class InvalidateSection {
            data object InvalidateNoneSection : InvalidateSection() {
                override fun toString(): String {
                    return "None"
                }
            }

            data object InvalidateMembershipSection : InvalidateSection() {
                override fun toString(): String {
                    return "MembershipType"
                }
            }

            data object InvalidatePaymentMethodSection : InvalidateSection() {
                override fun toString(): String {
                    return "PaymentMethod"
                }
            }

            data object InvalidateUsageTermSection : InvalidateSection() {
                override fun toString(): String {
                    return "UsageTerm"
                }
            }
        }

        data class Coupon(
            val code: String,
            val title: String,
            val use: Boolean,
            val errorMessage: String?,
        ) {
            /**
             * Computed on every read and never stored, so a code of " AB12 " reads as "AB12" here
             * while code keeps the spaces.
             */
            val trimmedCode: String get() = code.trim()
        }

        data class Transaction(
            val amount: Double,
            val nextTransactionStartDate: String?,
            val nextTransactionEndDate: String?,
            val nextTransactionAmount: Double?,
        ) {
            /**
             * Uses exact equality, so only an amount of exactly 0.0 is free; 0.01 is not.
             */
            val isFree: Boolean get() = amount == 0.0
        }

        /**
         * The dialog is shown only when isShow is true; title and message default to blank text.
         */
        data class SimpleMessageDialog(
            val isShow: Boolean = false,
            val title: String = "",
            val message: String = "",
        )

        data class QuestionBottomSheetDialog(
            val isShow: Boolean = false,
        )
    }

    sealed interface Update : SubscribeContract {
        data class UpdateLoadingDialog(val visible: Boolean) : Update
        data class UpdateErrorDialog(
            val visible: Boolean,
            val title: String,
            val message: String,
        ) : Update

        data class UpdateCouponQuestionBottomSheet(
            val visible: Boolean,
        ) : Update

        data class UpdateMembershipType(val type: MembershipType) : Update
        data class UpdatePaymentMethodList(val paymentMethod: List<PaymentMethodItem>) : Update

        data class UpdateAvailableCoupon(
            val trialCouponImageUrl: String,
            val use: Boolean,
            val isVisibleCouponSection: Boolean,
            val couponCode: String,
            val title: String,
            val errorMessage: String?,
        ) : Update

        /**
         * Every field has a default, so a caller may set only the fields it needs.
         */
        data class UpdateInputCouponCode(
            val use: Boolean = false,
            val isVisibleCouponSection: Boolean = false,
            val couponCode: String = "",
            val title: String = "",
            val errorMessage: String? = null,
        ) : Update

        data class UpdateMembershipPreview(
            val transaction: State.Transaction?,
        ) : Update

        data class UpdateIsAgreeUsageTerm(
            val visible: Boolean,
            val isAgree: Boolean,
        ) : Update

        /**
         * Both fields are nullable, so a value may carry no id, no type, or neither.
         */
        data class SelectedPaymentMethod(
            val paymentMethodId: String?,
            val paymentMethodType: MembershipPaymentMethodType?,
        ) : Update
    }

    sealed interface Effect : SubscribeContract {
        /**
         * Carries one of the four InvalidateSection objects.
         */
        data class ScrollToInvalidateSection(val section: State.InvalidateSection) : Effect

        /**
         * The url is nullable, so this effect may carry no address.
         */
        data class NaviToPaymentMethodUrl(val url: String?) : Effect

        data class NaviToMembershipSubscribeFinished(
            val name: String,
            val type: String,
            val method: String,
        ) : Effect

        data class ShowSnackBar(val message: String) : Effect
        data object NaviToBack : Effect
        data object NaviToUsageTermUrl : Effect
    }
}
