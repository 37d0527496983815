/*
 * Creates DeleteTossPaymentUseCase objects under Dagger's Factory contract, drawing a PaymentApi
 * from the stored Provider each time get() is called and handing it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.payment;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.PaymentApi;

public final class DeleteTossPaymentUseCase_Factory implements Factory<DeleteTossPaymentUseCase> {
  /**
   * Holds the provider rather than a PaymentApi, so the API object is looked up on each get()
   * call, not when the factory is built.
   */
  private final Provider<PaymentApi> paymentRepositoryProvider;

  public DeleteTossPaymentUseCase_Factory(Provider<PaymentApi> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public DeleteTossPaymentUseCase get() {
    return newInstance(paymentRepositoryProvider.get());
  }

  public static DeleteTossPaymentUseCase_Factory create(
      Provider<PaymentApi> paymentRepositoryProvider) {
    return new DeleteTossPaymentUseCase_Factory(paymentRepositoryProvider);
  }

  public static DeleteTossPaymentUseCase newInstance(PaymentApi paymentRepository) {
    return new DeleteTossPaymentUseCase(paymentRepository);
  }
}
