/*
 * Builds GetVersionUseCase objects under Dagger's Factory contract by passing a SplashApi taken
 * from an injected Provider into the use case constructor. get() resolves the provider and
 * delegates to newInstance, so every call yields a fresh use case.
 */
package com.valdevio.dallalia.domain.usecase.myPage;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.SplashApi;

public final class GetVersionUseCase_Factory implements Factory<GetVersionUseCase> {
  /**
   * Kept unresolved here; the SplashApi is obtained only when get() runs.
   */
  private final Provider<SplashApi> splashRepositoryProvider;

  public GetVersionUseCase_Factory(Provider<SplashApi> splashRepositoryProvider) {
    this.splashRepositoryProvider = splashRepositoryProvider;
  }

  @Override
  public GetVersionUseCase get() {
    return newInstance(splashRepositoryProvider.get());
  }

  public static GetVersionUseCase_Factory create(Provider<SplashApi> splashRepositoryProvider) {
    return new GetVersionUseCase_Factory(splashRepositoryProvider);
  }

  public static GetVersionUseCase newInstance(SplashApi splashRepository) {
    return new GetVersionUseCase(splashRepository);
  }
}
