/*
 * Supplies PostRefreshTokenUseCase objects to Dagger. create() wraps an AuthRepository provider,
 * and each get() reads that provider once and builds the use case through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.auth;

import javax.inject.Provider;

import dagger.internal.Factory;

import auth.AuthRepository;

public final class PostRefreshTokenUseCase_Factory implements Factory<PostRefreshTokenUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public PostRefreshTokenUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public PostRefreshTokenUseCase get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static PostRefreshTokenUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new PostRefreshTokenUseCase_Factory(authRepositoryProvider);
  }

  /**
   * Callers that already hold an AuthRepository can use this directly and skip both the provider
   * and the factory object.
   */
  public static PostRefreshTokenUseCase newInstance(AuthRepository authRepository) {
    return new PostRefreshTokenUseCase(authRepository);
  }
}
