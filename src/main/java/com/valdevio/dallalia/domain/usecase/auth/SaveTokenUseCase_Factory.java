/*
 * Supplies SaveTokenUseCase objects to Dagger by reading an AuthRepository from the stored
 * provider on each get() and passing it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.auth;

import javax.inject.Provider;

import dagger.internal.Factory;

import auth.AuthRepository;

public final class SaveTokenUseCase_Factory implements Factory<SaveTokenUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public SaveTokenUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SaveTokenUseCase get() {
    // No caching happens here, so two get() calls give two distinct use cases, which may share one
    // repository.
    return newInstance(authRepositoryProvider.get());
  }

  public static SaveTokenUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new SaveTokenUseCase_Factory(authRepositoryProvider);
  }

  public static SaveTokenUseCase newInstance(AuthRepository authRepository) {
    return new SaveTokenUseCase(authRepository);
  }
}
