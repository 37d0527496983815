package com.valdevio.dallalia.domain.usecase.reception.receipt;

import provider.Provider2;

import factory.Factory;

import app.remote.ReceiptApi;

/**
 * Wraps one provider that must yield a ReceiptApi. The type is checked only by the cast in get().
 */
public final class PostDeleteReceiptUseCase_Factory implements Factory {
  private final Provider2 receiptRepositoryProvider;

  public PostDeleteReceiptUseCase_Factory(Provider2 receiptRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public PostDeleteReceiptUseCase get() {
    return newInstance((ReceiptApi) receiptRepositoryProvider.get());
  }

  public static PostDeleteReceiptUseCase_Factory create(
      Provider2 receiptRepositoryProvider) {
    return new PostDeleteReceiptUseCase_Factory(receiptRepositoryProvider);
  }

  /**
   * Builds the use case directly, without any provider.
   */
  public static PostDeleteReceiptUseCase newInstance(ReceiptApi receiptRepository) {
    return new PostDeleteReceiptUseCase(receiptRepository);
  }
}
