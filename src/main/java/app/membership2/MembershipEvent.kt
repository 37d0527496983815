/*
 * Defines the closed set of events for the membership screen: results of loading and card
 * operations, exit routes, cancellation and activation outcomes, change notices, plain status
 * markers and fetched data. Because every class is sealed, a `when` over these types can be
 * exhaustive without an else branch, so adding a subtype makes such matches fail to compile until
 * they handle it. MembershipReducer turns the two fetch-data events and the two activation events
 * into state changes.
 */
package app.membership2

import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import membership.refund.MembershipUnsubscribeState

sealed class MembershipEvent {

    sealed class Result2 : MembershipEvent() {
        data class Success(val data: MembershipEntity.Response) : Result2()
        data class Failure(val message: String) : Result2()
        /**
         * Card outcomes nest under Result2, so an `is Result2` check also matches them.
         */
        sealed class CardResult : Result2() {
            data class Success(val url: String) : CardResult()
            data class Update(val paymentMethodId : String) : CardResult()
            data class Failure(val throwable: Throwable) : CardResult()
        }
    }

    sealed class Exit : MembershipEvent() {
        object Closed : Exit()
        object Dismissed : Exit()
        data class Error(val message: String) : Exit()
        data class NotFoundMembership(val reason: String) : Exit()
        data class NaviToInformation(val payload: MembershipUnsubscribeState) : Exit()
    }

    sealed class Cancellation : MembershipEvent() {
        object CancellationSucceeded : Cancellation()
        data class Failure(val message: String) : Cancellation()
    }

    /**
     * This sits outside CardResult, so a match on Result2 or CardResult does not catch it.
     */
    data class CardChangedFailed(val code : String, val message : String) : MembershipEvent()

    sealed class Activation : MembershipEvent() {
        object ActivationFailed : Activation()
        object ActivationSucceeded : Activation()
    }
    /**
     * The title is open so each subclass can give it a default and still pass it to the base
     * constructor.
     */
    sealed class Notice2(open val title :String)  : MembershipEvent() {

        data class Success(
            override val title:String = "이용권이 변경 신청되었습니다.",
            val message:String="다음 결제일부터 연간 이용권이 결제됩니다.") : Notice2(title)
        /**
         * Because reason has no default and comes after the defaulted title, a single positional
         * argument such as Failure("x") would fill title and fail to compile, so reason must be
         * passed by name or with both values given.
         */
        data class Failure(
            override val title:String = "이용권을 변경하지 못했어요.",
            val reason:String) : Notice2(title)
    }


    /**
     * These singletons carry no data and compare by identity.
     */
    object Empty : MembershipEvent()
    object Reset : MembershipEvent()
    object Ready : MembershipEvent()
    object Loading : MembershipEvent()
    object Done : MembershipEvent()
    object Idle : MembershipEvent()
    object Refresh : MembershipEvent()
    object Cancel : MembershipEvent()
    object Close : MembershipEvent()
    object Pending : MembershipEvent()
    data class NaviToCouponHistory(val userId: String) : MembershipEvent()

    data class FetchData(val data: MembershipEntity.Response) : MembershipEvent()
    data class FetchError(val message: String) : MembershipEvent()
    data class FetchWrappingData(val data: MembershipWrapperEntity.Response) : MembershipEvent()
}
