/*
 * Supplies GetSymptomListUseCase objects for dagger from one raw provider. Despite the field name,
 * that provider must yield a TokenApi. get() casts the value and hands it to newInstance, building
 * a new use case on each call.
 */
package com.valdevio.dallalia.domain.usecase.reception;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.TokenApi;

public final class GetSymptomListUseCase_Factory implements Factory {
  private final Provider receptionRepositoryProvider;

  public GetSymptomListUseCase_Factory(Provider receptionRepositoryProvider) {
    this.receptionRepositoryProvider = receptionRepositoryProvider;
  }

  @Override
  public GetSymptomListUseCase get() {
    // Other reception factories here cast to ReceiptApi, but this one needs a TokenApi. Wiring in
    // a receipt provider fails here with ClassCastException.
    return newInstance((TokenApi) receptionRepositoryProvider.get());
  }

  public static GetSymptomListUseCase_Factory create(
      Provider receptionRepositoryProvider) {
    return new GetSymptomListUseCase_Factory(receptionRepositoryProvider);
  }

  public static GetSymptomListUseCase newInstance(TokenApi receptionRepository) {
    return new GetSymptomListUseCase(receptionRepository);
  }
}
