/*
 * Yields PutTossPaymentNickNameUseCase objects under Dagger's Factory contract. The constructor
 * stores a Provider of PaymentApi, get() asks it for an instance, and newInstance passes that
 * instance to the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.payment;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.PaymentApi;

public final class PutTossPaymentNickNameUseCase_Factory implements Factory<PutTossPaymentNickNameUseCase> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  public PutTossPaymentNickNameUseCase_Factory(Provider<PaymentApi> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public PutTossPaymentNickNameUseCase get() {
    return newInstance(paymentRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor; it resolves nothing, so the provider is first used when
   * get() runs.
   */
  public static PutTossPaymentNickNameUseCase_Factory create(
      Provider<PaymentApi> paymentRepositoryProvider) {
    return new PutTossPaymentNickNameUseCase_Factory(paymentRepositoryProvider);
  }

  public static PutTossPaymentNickNameUseCase newInstance(PaymentApi paymentRepository) {
    return new PutTossPaymentNickNameUseCase(paymentRepository);
  }
}
