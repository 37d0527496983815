package datasource

import com.valdevio.dallalia.shared.model.reception.payment.BillingKeyEntity
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The Toss billing (saved payment methods) calls of PaymentRepositoryImpl. The app names no path
 * for them; these are the project's (README, outside names). Retrofit creates it.
 */
interface PaymentRemoteDataSource {
    @POST("/v3/users/payments/billing-keys")
    suspend fun registerBillingKey(@Body request: BillingKeyEntity.Request): BillingKeyEntity.Response

    @GET("/v3/users/payments/billing-keys")
    suspend fun fetchBillingKeys(): List<PaymentEntity.Response>

    @GET("/v3/users/payments/methods")
    suspend fun fetchPaymentMethods(): List<PaymentEntity.Response>

    @PUT("/v3/users/payments/billing-keys/{billingKey}")
    suspend fun requestPayment(@Path("billingKey") billingKeyId: String, @Body request: PaymentEntity.Request): PaymentEntity.Response

    @DELETE("/v3/users/payments/billing-keys/{billingKey}")
    suspend fun cancelPayment(@Path("billingKey") paymentId: String)
}
