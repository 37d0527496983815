/*
 * Supplies GetTossPaymentListUseCase objects through Dagger's Factory interface by pairing a
 * stored Provider of PaymentApi with the static newInstance constructor wrapper. get() chains the
 * two, so each call yields a new use case.
 */
package com.valdevio.dallalia.domain.usecase.payment;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.PaymentApi;

public final class GetTossPaymentListUseCase_Factory implements Factory<GetTossPaymentListUseCase> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  public GetTossPaymentListUseCase_Factory(Provider<PaymentApi> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public GetTossPaymentListUseCase get() {
    return newInstance(paymentRepositoryProvider.get());
  }

  public static GetTossPaymentListUseCase_Factory create(
      Provider<PaymentApi> paymentRepositoryProvider) {
    return new GetTossPaymentListUseCase_Factory(paymentRepositoryProvider);
  }

  /**
   * Takes the PaymentApi directly, which lets code that already holds one skip the provider step.
   */
  public static GetTossPaymentListUseCase newInstance(PaymentApi paymentRepository) {
    return new GetTossPaymentListUseCase(paymentRepository);
  }
}
