/*
 * Hands Dagger a new PutDormantTermUseCase built around a UserRepository. create and the
 * constructor only store the provider, and get resolves it before calling newInstance.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user;

import javax.inject.Provider;

import repository.UserRepository;

import dagger.internal.Factory;

public final class PutDormantTermUseCase_Factory implements Factory<PutDormantTermUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PutDormantTermUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PutDormantTermUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static PutDormantTermUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PutDormantTermUseCase_Factory(userRepositoryProvider);
  }

  /**
   * Builds the use case from a repository that has already been resolved, bypassing the provider.
   */
  public static PutDormantTermUseCase newInstance(UserRepository userRepository) {
    return new PutDormantTermUseCase(userRepository);
  }
}
