package payment

import com.valdevio.dallalia.shared.model.reception.payment.BillingKeyEntity
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import datasource.PaymentRemoteDataSource
import app.remote.PaymentApi
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each call forwards its arguments unchanged to the remote data source. The return types are
 * inferred from it, so they must keep matching the PaymentApi declarations; the cancel call is
 * wrapped in a Result, which DeleteTossPaymentUseCase reads.
 */
class PaymentRepositoryImpl(
    private val paymentRemoteDataSource: PaymentRemoteDataSource
) : PaymentApi {
    override suspend fun registerBillingKey(
        request: BillingKeyEntity.Request
    ) = paymentRemoteDataSource.registerBillingKey(request)

    override suspend fun getBillingKeys() =
        paymentRemoteDataSource.fetchBillingKeys()

    override suspend fun getPaymentMethods() =
        paymentRemoteDataSource.fetchPaymentMethods()

    override suspend fun requestPayment(
        billingKeyId: String,
        request: PaymentEntity.Request
    ) = paymentRemoteDataSource.requestPayment(billingKeyId, request)

    override suspend fun cancelPayment(paymentId: String) =
        runCatching { paymentRemoteDataSource.cancelPayment(paymentId) }
            .onFailure { if (it is CancellationException) throw it }
}
