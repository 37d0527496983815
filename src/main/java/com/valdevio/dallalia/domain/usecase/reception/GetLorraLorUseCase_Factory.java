/*
 * Produces GetLorraLorUseCase objects for dagger from a raw provider whose values must be
 * ReceiptApi instances. create gives a static path to the same constructor. newInstance lets code
 * that already holds a ReceiptApi skip the provider entirely.
 */
package com.valdevio.dallalia.domain.usecase.reception;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReceiptApi;

/**
 * The provider is stored unresolved. Each get() asks it for a ReceiptApi and builds a new
 * GetLorraLorUseCase.
 */
public final class GetLorraLorUseCase_Factory implements Factory {
  private final Provider receiptRepositoryProvider;

  public GetLorraLorUseCase_Factory(Provider receiptRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
  }

  @Override
  public GetLorraLorUseCase get() {
    // A value of another type throws ClassCastException here, while a null passes through to the
    // constructor.
    return newInstance((ReceiptApi) receiptRepositoryProvider.get());
  }

  public static GetLorraLorUseCase_Factory create(
      Provider receiptRepositoryProvider) {
    return new GetLorraLorUseCase_Factory(receiptRepositoryProvider);
  }

  public static GetLorraLorUseCase newInstance(ReceiptApi receiptRepository) {
    return new GetLorraLorUseCase(receiptRepository);
  }
}
