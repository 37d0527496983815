/*
 * Retrofit builds the calls from these annotations: each suspend method sends one request under
 * /v2/memberships and returns the decoded body, taking path and query values from the parameters.
 * Methods without a return type only report success. A failure arrives as an exception, which the
 * data source's runCatching turns into a failed Result.
 */
package membership.remote

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity
import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import com.valdevio.dallalia.shared.model.membership.coupon.AvailableCouponEntity
import com.valdevio.dallalia.shared.model.membership.coupon.MembershipCouponEntity
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.unsubscribe.MembershipUnsubscribeEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The membership endpoints, as MembershipRemoteDataSource calls them.
 */
interface MembershipService {

    /**
     * The /me path takes GET here, PUT in update and DELETE in unsubscribe; the other /me calls
     * use subpaths.
     */
    @GET("/v2/memberships/me")
    suspend fun fetchManagement(): MembershipWrapperEntity.Response

    /**
     * A null couponCode leaves that query parameter out of the URL, which is how the preview is
     * asked for without a coupon.
     */
    @GET("/v2/memberships/preview")
    suspend fun fetchPreview(@Query("type") type: String, @Query("couponCode") couponCode: String?): MembershipEntity.Response

    @POST("/v2/memberships")
    suspend fun signUp(@Body signUp: MembershipEntity.Request.SignUp): MembershipEntity.Response

    @PUT("/v2/memberships/me")
    suspend fun update(@Body update: MembershipEntity.Request.Update): MembershipEntity.Response

    @POST("/v2/memberships/me/unsubscribe-cancel")
    suspend fun cancelUnsubscribe(): MembershipEntity.Response

    @HTTP(method = "DELETE", path = "/v2/memberships/me", hasBody = true)
    suspend fun unsubscribe(@Body unsubscribe: MembershipEntity.Request.Unsubscribe)

    @DELETE("/v2/memberships/me/immediately")
    suspend fun unsubscribeImmediately()

    @POST("/v2/memberships/me/retry")
    suspend fun retryPayment()

    /**
     * Declared nullable, so an empty answer reaches the caller as null instead of failing.
     */
    @GET("/v2/memberships/unsubscribe-information")
    suspend fun fetchUnsubscribeInformation(): MembershipUnsubscribeEntity.Response?

    @GET("/v2/memberships/refund-reasons")
    suspend fun fetchRefundReasons(): List<MembershipRefundEntity.Response?>?

    @POST("/v2/memberships/coupons/apply")
    suspend fun applyCoupon(@Body coupon: MembershipEntity.Request.Coupon): MembershipEntity.Response

    /**
     * The code is placed in the path, and Retrofit URL-encodes it unless told otherwise.
     */
    @GET("/v2/memberships/coupons/{couponCode}")
    suspend fun validateCoupon(@Path("couponCode") couponCode: String): MembershipCouponEntity.Response

    @GET("/v2/memberships/coupons/available")
    suspend fun fetchAvailableCoupons(): ResultEntity<AvailableCouponEntity.Response>

    @GET("/v2/memberships/coupons")
    suspend fun fetchCouponHistories(): List<MembershipEntity.Coupon>

    /**
     * withLatestPayment receives the data source's autoRenew argument.
     */
    @GET("/v2/memberships/payment-methods")
    suspend fun fetchPaymentMethods(@Query("withLatestPayment") withLatestPayment: Boolean): List<MembershipPaymentMethodEntity.Response>

    @POST("/v2/memberships/payment-methods/prepare")
    suspend fun preparePaymentMethod(@Query("type") type: String): String?

    @DELETE("/v2/memberships/payment-methods/{paymentMethodId}")
    suspend fun deletePaymentMethod(@Path("paymentMethodId") paymentMethodId: String)
}
