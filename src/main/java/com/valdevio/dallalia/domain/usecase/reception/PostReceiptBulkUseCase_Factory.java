/*
 * Builds PostReceiptBulkUseCase objects for dagger from a raw provider of ReceiptApi. The provider
 * is held unresolved. Each get() requests a value, casts it and constructs a fresh use case
 * through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.reception;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReceiptApi;

public final class PostReceiptBulkUseCase_Factory implements Factory {
  private final Provider receiptRepositoryProvider;

  public PostReceiptBulkUseCase_Factory(Provider receiptRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public PostReceiptBulkUseCase get() {
    // The cast is the only type check. A provider of anything but ReceiptApi fails here on first
    // use.
    return newInstance((ReceiptApi) receiptRepositoryProvider.get());
  }

  public static PostReceiptBulkUseCase_Factory create(
      Provider receiptRepositoryProvider) {
    return new PostReceiptBulkUseCase_Factory(receiptRepositoryProvider);
  }

  public static PostReceiptBulkUseCase newInstance(ReceiptApi receiptRepository) {
    return new PostReceiptBulkUseCase(receiptRepository);
  }
}
