package com.valdevio.dallalia.domain.usecase.reception;

import provider.Provider2;

import factory.Factory;

import app.remote.TokenApi;

/**
 * Despite the field name, the provider must supply a TokenApi. get() casts to that type and throws
 * otherwise.
 */
public final class GetSymptomListUseCase_Factory implements Factory {
  private final Provider2 receptionRepositoryProvider;

  public GetSymptomListUseCase_Factory(Provider2 receptionRepositoryProvider) {
    this.receptionRepositoryProvider = receptionRepositoryProvider;
  }

  @Override
  public GetSymptomListUseCase get() {
    // A new use case is built on every call.
    return newInstance((TokenApi) receptionRepositoryProvider.get());
  }

  public static GetSymptomListUseCase_Factory create(
      Provider2 receptionRepositoryProvider) {
    return new GetSymptomListUseCase_Factory(receptionRepositoryProvider);
  }

  public static GetSymptomListUseCase newInstance(TokenApi receptionRepository) {
    return new GetSymptomListUseCase(receptionRepository);
  }
}
