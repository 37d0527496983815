/*
 * Supplies GetTokenUseCase objects to Dagger: get() takes an AuthRepository from the stored
 * provider and passes it to the static newInstance, which calls the constructor.
 */
package com.valdevio.dallalia.domain.usecase.auth;

import javax.inject.Provider;

import dagger.internal.Factory;

import auth.AuthRepository;

public final class GetTokenUseCase_Factory implements Factory<GetTokenUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public GetTokenUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    // The provider is kept unchecked, so a null one fails with a NullPointerException only when
    // get() runs.
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GetTokenUseCase get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static GetTokenUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new GetTokenUseCase_Factory(authRepositoryProvider);
  }

  public static GetTokenUseCase newInstance(AuthRepository authRepository) {
    return new GetTokenUseCase(authRepository);
  }
}
