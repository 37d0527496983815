/*
 * Creates PostTossPaymentBillingKeyUseCase instances for Dagger. It keeps a Provider of PaymentApi
 * and resolves it lazily inside get(), which passes the result straight to newInstance; the
 * factory holds no other state.
 */
package com.valdevio.dallalia.domain.usecase.payment;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.PaymentApi;

public final class PostTossPaymentBillingKeyUseCase_Factory implements Factory<PostTossPaymentBillingKeyUseCase> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  public PostTossPaymentBillingKeyUseCase_Factory(Provider<PaymentApi> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  /**
   * Each call resolves the provider again and constructs a fresh use case, because nothing is
   * cached here.
   */
  @Override
  public PostTossPaymentBillingKeyUseCase get() {
    return newInstance(paymentRepositoryProvider.get());
  }

  public static PostTossPaymentBillingKeyUseCase_Factory create(
      Provider<PaymentApi> paymentRepositoryProvider) {
    return new PostTossPaymentBillingKeyUseCase_Factory(paymentRepositoryProvider);
  }

  public static PostTossPaymentBillingKeyUseCase newInstance(PaymentApi paymentRepository) {
    return new PostTossPaymentBillingKeyUseCase(paymentRepository);
  }
}
