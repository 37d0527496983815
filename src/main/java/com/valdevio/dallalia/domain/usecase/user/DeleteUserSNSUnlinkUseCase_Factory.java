/*
 * Produces DeleteUserSNSUnlinkUseCase instances for Dagger. The factory keeps only a Provider of
 * UserRepository. Each get() resolves that provider and passes the result to newInstance, which
 * calls the use case constructor. create and newInstance are static entry points for building the
 * factory or the use case without an instance.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import repository.UserRepository;

import dagger.internal.Factory;

public final class DeleteUserSNSUnlinkUseCase_Factory implements Factory<DeleteUserSNSUnlinkUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DeleteUserSNSUnlinkUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DeleteUserSNSUnlinkUseCase get() {
    // Each call builds a fresh use case around whatever repository the provider yields now.
    return newInstance(userRepositoryProvider.get());
  }

  public static DeleteUserSNSUnlinkUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DeleteUserSNSUnlinkUseCase_Factory(userRepositoryProvider);
  }

  public static DeleteUserSNSUnlinkUseCase newInstance(UserRepository userRepository) {
    return new DeleteUserSNSUnlinkUseCase(userRepository);
  }
}
