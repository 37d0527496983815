package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.DravaVanApi;

/**
 * Builds GetAccountIntegrationUsersUseCase on demand from a DravaVanApi provider held as the
 * only state.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GetAccountIntegrationUsersUseCase_Factory implements Factory<GetAccountIntegrationUsersUseCase> {
  private final Provider<DravaVanApi> accountIntegrationRepositoryProvider;

  public GetAccountIntegrationUsersUseCase_Factory(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    this.accountIntegrationRepositoryProvider = accountIntegrationRepositoryProvider;
  }

  // No null checks: a null provider throws NullPointerException here, and a null DravaVanApi
  // goes unchecked into the use case constructor.
  @Override
  public GetAccountIntegrationUsersUseCase get() {
    return newInstance(accountIntegrationRepositoryProvider.get());
  }

  public static GetAccountIntegrationUsersUseCase_Factory create(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    return new GetAccountIntegrationUsersUseCase_Factory(accountIntegrationRepositoryProvider);
  }

  public static GetAccountIntegrationUsersUseCase newInstance(
      DravaVanApi accountIntegrationRepository) {
    return new GetAccountIntegrationUsersUseCase(accountIntegrationRepository);
  }
}
