package com.valdevio.dallalia.domain.usecase.reception;

import provider.Provider2;

import factory.Factory;

import app.remote.ReceiptApi;

/**
 * Nothing is resolved at construction. A null provider fails only on get().
 */
public final class PostReceiptUseCase_Factory implements Factory {
  private final Provider2 receiptRepositoryProvider;

  public PostReceiptUseCase_Factory(Provider2 receiptRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public PostReceiptUseCase get() {
    // Each call yields a new PostReceiptUseCase around the provider's ReceiptApi.
    return newInstance((ReceiptApi) receiptRepositoryProvider.get());
  }

  public static PostReceiptUseCase_Factory create(Provider2 receiptRepositoryProvider) {
    return new PostReceiptUseCase_Factory(receiptRepositoryProvider);
  }

  public static PostReceiptUseCase newInstance(ReceiptApi receiptRepository) {
    return new PostReceiptUseCase(receiptRepository);
  }
}
