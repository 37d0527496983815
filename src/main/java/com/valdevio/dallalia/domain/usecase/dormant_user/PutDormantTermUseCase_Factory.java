package com.valdevio.dallalia.domain.usecase.dormant_user;

import provider.Provider2;

import repository.UserRepository;

import injection.Factory;

public final class PutDormantTermUseCase_Factory implements Factory<PutDormantTermUseCase> {
  private final Provider2<UserRepository> userRepositoryProvider;

  public PutDormantTermUseCase_Factory(Provider2<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Asks the provider for a repository on each call, so every call yields a separate use case.
   */
  @Override
  public PutDormantTermUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  /**
   * Keeps the provider without calling it; nothing is resolved until get().
   */
  public static PutDormantTermUseCase_Factory create(
      Provider2<UserRepository> userRepositoryProvider) {
    return new PutDormantTermUseCase_Factory(userRepositoryProvider);
  }

  public static PutDormantTermUseCase newInstance(UserRepository userRepository) {
    return new PutDormantTermUseCase(userRepository);
  }
}
