/*
 * Produces PostDeleteReceiptUseCase objects for dagger from a raw ReceiptApi provider. The
 * provider is only stored at construction and first read in get(). get() casts the value and
 * builds through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.reception.receipt;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReceiptApi;

public final class PostDeleteReceiptUseCase_Factory implements Factory {
  private final Provider receiptRepositoryProvider;

  public PostDeleteReceiptUseCase_Factory(Provider receiptRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public PostDeleteReceiptUseCase get() {
    // A null from the provider is passed on as is. A value of another type throws
    // ClassCastException.
    return newInstance((ReceiptApi) receiptRepositoryProvider.get());
  }

  public static PostDeleteReceiptUseCase_Factory create(
      Provider receiptRepositoryProvider) {
    return new PostDeleteReceiptUseCase_Factory(receiptRepositoryProvider);
  }

  public static PostDeleteReceiptUseCase newInstance(ReceiptApi receiptRepository) {
    return new PostDeleteReceiptUseCase(receiptRepository);
  }
}
