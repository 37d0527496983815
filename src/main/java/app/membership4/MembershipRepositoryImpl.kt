/*
 * Implements MembershipRepository by delegating each suspend call to a ReceptionState service,
 * mostly passing the result straight through. Some calls unwrap the items list from the response.
 * fetchCoupons also adds a formatted date to each coupon, and updateMembership dispatches on the
 * request subtype. Several calls are wrapped in CoroutineRunner.runCatchingSuspend, so their
 * results come back through that helper, while the other calls let service exceptions reach the
 * caller. The class holds no state besides the service.
 */
package app.membership4

import org.joda.time.DateTime
import app.coroutine.CoroutineRunner
import app.remote.api.ReceptionState
import app.repository.MembershipRepository
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import org.joda.time.format.DateTimeFormat

class MembershipRepositoryImpl(
    private val memberShipService: ReceptionState
) : MembershipRepository {

    override suspend fun fetchMembership() = memberShipService.fetchMembership()
    override suspend fun fetchMembershipList() = memberShipService.fetchMembershipList()
    override suspend fun fetchMembershipPrice(
        membershipType: MembershipType,
        couponCode: String
    ) = memberShipService.fetchMembershipPrice(membershipType, couponCode)

    override suspend fun fetchPaymentCards(ignoreCache: Boolean) =
        memberShipService.fetchPaymentCards(ignoreCache).items

    override suspend fun checkCoupon(coupon: MembershipEntity.Request.Coupon) =
        memberShipService.checkCoupon(coupon)

    override suspend fun fetchCoupons() =
        memberShipService.fetchCoupons()
            .items.map {
                // copy keeps every other coupon field and fills only formattedUseDate. useDate
                // goes to Joda's DateTime constructor, and the yyyy.MM.dd pattern gives a
                // four-digit year, a two-digit month and a two-digit day joined by dots, in Joda's
                // default time zone.
                it.copy(
                    formattedUseDate = DateTime(it.useDate).toString(DateTimeFormat.forPattern("yyyy.MM.dd")).orEmpty()
                )
            }

    override suspend fun signUp(signUp: MembershipEntity.Request.SignUp) =
        memberShipService.signUp(signUp)

    override suspend fun getPaymentUrl(paymentMethod: MembershipPaymentMethodType): String {
        // The when expression covers the three payment method constants with no else, so adding a
        // constant to MembershipPaymentMethodType stops this compiling until a branch is added.
        // The first branch returns a fixed endpoint without a network call. The other two each
        // make a prepare request and return the redirect or checkout URL from its response.
        return when (paymentMethod) {
            MembershipPaymentMethodType.TOSS_PAYMENTS -> "https://api.service.example/v3/subscription-payments/toss-payments/prepare"
            MembershipPaymentMethodType.KAKAO_PAY -> memberShipService.prepareKakaoPay().nextRedirectMobileUrl
            MembershipPaymentMethodType.TOSS_PAY -> memberShipService.prepareTossPay().checkoutUri
        }
    }

    override suspend fun fetchOrderInfo(orderId: String) =
        memberShipService.fetchOrderInfo(orderId)

    override suspend fun loadSubscription() =
        CoroutineRunner.runCatchingSuspend { memberShipService.loadSubscription() }

    override suspend fun fetchPaymentInfo(token: String) =
        memberShipService.fetchPaymentInfo(token)

    override suspend fun verifyCoupon(code: String) =
        CoroutineRunner.runCatchingSuspend {
            memberShipService.verifyCoupon(code)
        }

    override suspend fun fetchMembershipHistory() =
        memberShipService.fetchMembershipHistory()

    override suspend fun fetchCardList() =
        memberShipService.fetchCardList()

    override suspend fun updateMembership(request: MembershipEntity.Request.Update) =
        when (request) {
            is MembershipEntity.Request.Update.Payment -> memberShipService.updatePayment(request)
            is MembershipEntity.Request.Update.MembershipType -> memberShipService.updateMembershipType(request)
        }

    override suspend fun refreshMembership() =
        CoroutineRunner.runCatchingSuspend {
            memberShipService.refreshMembership()
        }

    override suspend fun unsubscribe(request: MembershipEntity.Request.Unsubscribe) =
        CoroutineRunner.runCatchingSuspend {
            memberShipService.unsubscribe(request)
        }

    override suspend fun fetchPaymentMethods() =
        memberShipService.fetchPaymentMethods().items

    override suspend fun refreshSubscription() =
        CoroutineRunner.runCatchingSuspend {
            memberShipService.refreshSubscription()
        }
}
