/*
 * Creates PostReceiptUseCase objects for dagger from one raw ReceiptApi provider. create and the
 * constructor store it. get() resolves it and delegates to newInstance, which performs the
 * construction itself.
 */
package com.valdevio.dallalia.domain.usecase.reception;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReceiptApi;

public final class PostReceiptUseCase_Factory implements Factory {
  private final Provider receiptRepositoryProvider;

  public PostReceiptUseCase_Factory(Provider receiptRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public PostReceiptUseCase get() {
    // A new PostReceiptUseCase is built on every call. A non-ReceiptApi value throws
    // ClassCastException.
    return newInstance((ReceiptApi) receiptRepositoryProvider.get());
  }

  public static PostReceiptUseCase_Factory create(Provider receiptRepositoryProvider) {
    return new PostReceiptUseCase_Factory(receiptRepositoryProvider);
  }

  public static PostReceiptUseCase newInstance(ReceiptApi receiptRepository) {
    return new PostReceiptUseCase(receiptRepository);
  }
}
