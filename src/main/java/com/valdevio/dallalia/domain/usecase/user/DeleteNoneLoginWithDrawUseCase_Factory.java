/*
 * Turns a DravaVanApi into a DeleteNoneLoginWithDrawUseCase: get() resolves the provider and
 * routes the result through newInstance, which is where the constructor is called.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.DravaVanApi;

/**
 * Supplies DeleteNoneLoginWithDrawUseCase from a DravaVanApi provider; holds only that provider
 * and no built instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeleteNoneLoginWithDrawUseCase_Factory implements Factory<DeleteNoneLoginWithDrawUseCase> {
  // Final and set once in the constructor, with no null check, so a null Provider fails only when
  // get() runs, as NullPointerException.
  private final Provider<DravaVanApi> accountIntegrationRepositoryProvider;

  public DeleteNoneLoginWithDrawUseCase_Factory(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    this.accountIntegrationRepositoryProvider = accountIntegrationRepositoryProvider;
  }

  @Override
  public DeleteNoneLoginWithDrawUseCase get() {
    return newInstance(accountIntegrationRepositoryProvider.get());
  }

  // A static alias for the constructor that adds no checks or caching.
  public static DeleteNoneLoginWithDrawUseCase_Factory create(
      Provider<DravaVanApi> accountIntegrationRepositoryProvider) {
    return new DeleteNoneLoginWithDrawUseCase_Factory(accountIntegrationRepositoryProvider);
  }

  public static DeleteNoneLoginWithDrawUseCase newInstance(
      DravaVanApi accountIntegrationRepository) {
    return new DeleteNoneLoginWithDrawUseCase(accountIntegrationRepository);
  }
}
