/*
 * Makes PutAccountIntegrationNameCheckUseCase objects: get() pulls a DravaVanApi from the held
 * Provider and hands it to newInstance, so the factory keeps only the Provider and each call gives
 * a new use case.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.DravaVanApi;

/**
 * Shares its DravaVanApi dependency type with the other account-integration factories; each
 * resolves it separately through its own provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PutAccountIntegrationNameCheckUseCase_Factory implements Factory<PutAccountIntegrationNameCheckUseCase> {
  private final Provider<DravaVanApi> accountIntegrationRepositoryProvider;

  public PutAccountIntegrationNameCheckUseCase_Factory(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    // Stored without a null check; a null Provider passes construction and fails as
    // NullPointerException on the first get().
    this.accountIntegrationRepositoryProvider = accountIntegrationRepositoryProvider;
  }

  @Override
  public PutAccountIntegrationNameCheckUseCase get() {
    return newInstance(accountIntegrationRepositoryProvider.get());
  }

  public static PutAccountIntegrationNameCheckUseCase_Factory create(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    return new PutAccountIntegrationNameCheckUseCase_Factory(accountIntegrationRepositoryProvider);
  }

  // Usable without any Provider, for callers that already hold a DravaVanApi.
  public static PutAccountIntegrationNameCheckUseCase newInstance(
      DravaVanApi accountIntegrationRepository) {
    return new PutAccountIntegrationNameCheckUseCase(accountIntegrationRepository);
  }
}
