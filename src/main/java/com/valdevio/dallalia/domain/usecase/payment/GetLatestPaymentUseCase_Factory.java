/*
 * Builds GetLatestPaymentUseCase instances for Dagger. create() or the constructor captures a
 * Provider of PaymentApi, and get() resolves it and forwards the PaymentApi to newInstance, which
 * invokes the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.payment;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.PaymentApi;

public final class GetLatestPaymentUseCase_Factory implements Factory<GetLatestPaymentUseCase> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  public GetLatestPaymentUseCase_Factory(Provider<PaymentApi> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public GetLatestPaymentUseCase get() {
    // The provider is called before construction, so if supplying the PaymentApi fails, no use
    // case is built.
    return newInstance(paymentRepositoryProvider.get());
  }

  public static GetLatestPaymentUseCase_Factory create(
      Provider<PaymentApi> paymentRepositoryProvider) {
    return new GetLatestPaymentUseCase_Factory(paymentRepositoryProvider);
  }

  public static GetLatestPaymentUseCase newInstance(PaymentApi paymentRepository) {
    return new GetLatestPaymentUseCase(paymentRepository);
  }
}
