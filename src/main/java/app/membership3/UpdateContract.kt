/*
 * Declares the types exchanged by a membership update screen: events that carry display data,
 * navigation targets and the screen state. UpdateMembershipInfo has the same fourteen fields, by
 * name and type, as State apart from the bottom sheet. UpdateSharedUnsubscribeNoticeBottomSheet
 * mirrors the nested sheet type.
 */
package app.membership3

import androidx.annotation.DrawableRes

interface UpdateContract {
    /**
     * Each sealed sub-interface also extends UpdateContract, so a when over UpdateEvent or
     * NavigationEvent can be exhaustive without an else branch.
     */
    sealed interface UpdateEvent : UpdateContract {
        data class UpdateMembershipInfo(
            val isPartnerMembership: Boolean,
            val refundType: String,
            val partnerName: String,
            val endDate: String,
            val refundTitle: String,
            val refundDescription: String,
            val refundValue: String,
            val refundPaymentMethodType: String,
            val firstInformationText: String,
            val isNotRefund: Boolean,
            @DrawableRes val refundIconResource: Int,
            val isVisibleWarningDiscountSection: Boolean,
            val warningDiscountTitle: String,
            val isVisibleSecondInformation: Boolean,
        ) : UpdateEvent

        /**
         * Its two fields match ShowSharedMembershipWarningBottomSheet one for one.
         */
        data class UpdateSharedUnsubscribeNoticeBottomSheet(
            val isVisible: Boolean,
            val partnerName: String,
        ) : UpdateEvent
    }

    /**
     * Data objects carry no payload, so each target compares equal to itself across emissions.
     */
    sealed interface NavigationEvent : UpdateContract {
        data object NaviToMembershipUnsubscribeReason : NavigationEvent
        data object NaviToMembershipQuestion : NavigationEvent
        data object NaviToBack : NavigationEvent
    }

    /**
     * Every field has a default, so State() builds an initial value: all flags false, strings
     * empty, icon 0.
     */
    data class State(
        val isPartnerMembership : Boolean = false,
        val refundType : String = "",
        val partnerName : String = "",
        val endDate : String = "",
        val refundTitle : String = "",
        val refundDescription : String = "",
        val refundValue : String = "",
        val refundPaymentMethodType : String = "",
        val firstInformationText : String = "",
        val isNotRefund : Boolean = false,
        @DrawableRes val refundIconResource : Int = 0,
        val isVisibleWarningDiscountSection: Boolean = false,
        val warningDiscountTitle: String = "",
        val isVisibleSecondInformation: Boolean = false,
        val showSharedMembershipWarningBottomSheet: ShowSharedMembershipWarningBottomSheet = ShowSharedMembershipWarningBottomSheet(),
    ) {
        /**
         * Defaults to a hidden sheet with an empty partner name.
         */
        data class ShowSharedMembershipWarningBottomSheet(
            val isVisible : Boolean = false,
            val partnerName : String = "",
        )
    }
}
