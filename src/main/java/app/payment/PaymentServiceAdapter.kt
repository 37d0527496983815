package app.payment

import app.payment.api.PaymentApi
import app.remote.api.GrowthResultViewModel
import com.valdevio.dallalia.shared.model.reception.payment.BillingKeyEntity
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import kotlin.KotlinNullPointerException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Thin PaymentApi wrapper; every call except cancelPayment passes straight to paymentService, so
 * their exceptions reach the caller.
 */
class PaymentServiceAdapter(
    private val paymentService: GrowthResultViewModel,
) : PaymentApi {

    override suspend fun registerBillingKey(request: BillingKeyEntity.Request) =
        paymentService.registerBillingKey(request)

    override suspend fun fetchBillingKeys() = paymentService.fetchBillingKeys()

    override suspend fun fetchPaymentMethods() = paymentService.fetchPaymentMethods()

    override suspend fun requestPayment(
        paymentKey: String,
        request: PaymentEntity.Request,
    ) = paymentService.requestPayment(paymentKey, request)

    /**
     * A KotlinNullPointerException from the service counts as success; cancellation is rethrown;
     * any other throwable comes back as failure.
     */
    override suspend fun cancelPayment(paymentKey: String): Result<Unit> {
        return try {
            paymentService.cancelPayment(paymentKey)
            Result.success(Unit)
        } catch (e: KotlinNullPointerException) {
            // KotlinNullPointerException 은 실패가 아닌 성공으로 처리한다.
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other throwable comes back to the caller as a failure.
            Result.failure(e)
        }
    }
}
