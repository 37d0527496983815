/*
 * Supplies DeleteTokenUseCase objects to Dagger. It pulls an AuthRepository from the stored
 * provider and passes it to newInstance, which is the one place in this class that calls the
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.auth;

import javax.inject.Provider;

import dagger.internal.Factory;

import auth.AuthRepository;

public final class DeleteTokenUseCase_Factory implements Factory<DeleteTokenUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public DeleteTokenUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public DeleteTokenUseCase get() {
    // Each call builds a new use case, and the provider decides whether the repository is shared.
    return newInstance(authRepositoryProvider.get());
  }

  public static DeleteTokenUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new DeleteTokenUseCase_Factory(authRepositoryProvider);
  }

  public static DeleteTokenUseCase newInstance(AuthRepository authRepository) {
    return new DeleteTokenUseCase(authRepository);
  }
}
