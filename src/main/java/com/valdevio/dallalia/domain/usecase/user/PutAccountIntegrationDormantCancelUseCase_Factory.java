package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.DravaVanApi;

/**
 * Builds PutAccountIntegrationDormantCancelUseCase from a DravaVanApi provider; the factory
 * holds that provider only and keeps no instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PutAccountIntegrationDormantCancelUseCase_Factory implements Factory<PutAccountIntegrationDormantCancelUseCase> {
  private final Provider<DravaVanApi> accountIntegrationRepositoryProvider;

  public PutAccountIntegrationDormantCancelUseCase_Factory(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    this.accountIntegrationRepositoryProvider = accountIntegrationRepositoryProvider;
  }

  // The DravaVanApi is fetched on each call, so a null provider shows up here as
  // NullPointerException, not at construction.
  @Override
  public PutAccountIntegrationDormantCancelUseCase get() {
    return newInstance(accountIntegrationRepositoryProvider.get());
  }

  public static PutAccountIntegrationDormantCancelUseCase_Factory create(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    return new PutAccountIntegrationDormantCancelUseCase_Factory(accountIntegrationRepositoryProvider);
  }

  public static PutAccountIntegrationDormantCancelUseCase newInstance(
      DravaVanApi accountIntegrationRepository) {
    return new PutAccountIntegrationDormantCancelUseCase(accountIntegrationRepository);
  }
}
