/*
 * Declares suspend-style payment calls covering billing keys, payment methods, requests and
 * cancellation.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.reception.payment.BillingKeyEntity;
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity;

import kotlin.coroutines.Continuation;

/**
 * 결제 관련 API
 * - 빌링키 등록, 결제 요청
 */
public interface PaymentApi {
    Object cancelPayment(String id, Continuation continuation);
    Object getBillingKeys(Continuation continuation);
    Object getPaymentMethods(Continuation continuation);
    Object registerBillingKey(BillingKeyEntity.Request request, Continuation continuation);
    /**
     * Pairs an id with the request entity; the result arrives through the continuation.
     */
    Object requestPayment(String id, PaymentEntity.Request request, Continuation continuation);
}
