/*
 * Supplies GetReceiptTelvoLinListUseCase objects through dagger's Factory interface, backed by a
 * raw provider that must yield a ReceiptApi. get() pulls a value, casts it and passes it to
 * newInstance. The factory keeps no use case between calls.
 */
package com.valdevio.dallalia.domain.usecase.reception.receipt;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReceiptApi;

public final class GetReceiptTelvoLinListUseCase_Factory implements Factory {
  private final Provider receiptRepositoryProvider;

  public GetReceiptTelvoLinListUseCase_Factory(
      Provider receiptRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public GetReceiptTelvoLinListUseCase get() {
    // The provider is consulted on each call, not once in the constructor. A value of the wrong
    // type surfaces here as ClassCastException.
    return newInstance((ReceiptApi) receiptRepositoryProvider.get());
  }

  public static GetReceiptTelvoLinListUseCase_Factory create(
      Provider receiptRepositoryProvider) {
    return new GetReceiptTelvoLinListUseCase_Factory(receiptRepositoryProvider);
  }

  public static GetReceiptTelvoLinListUseCase newInstance(
      ReceiptApi receiptRepository) {
    return new GetReceiptTelvoLinListUseCase(receiptRepository);
  }
}
