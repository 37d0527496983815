/*
 * Hands out PutLocalLinkUseCase instances for Dagger. get() looks up a UserRepository through the
 * stored provider and constructs the use case with it via newInstance. create wraps a provider
 * into this factory.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import repository.UserRepository;

import dagger.internal.Factory;

public final class PutLocalLinkUseCase_Factory implements Factory<PutLocalLinkUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PutLocalLinkUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PutLocalLinkUseCase get() {
    // Nothing is cached, so two get() calls give two distinct use case objects.
    return newInstance(userRepositoryProvider.get());
  }

  public static PutLocalLinkUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PutLocalLinkUseCase_Factory(userRepositoryProvider);
  }

  public static PutLocalLinkUseCase newInstance(UserRepository userRepository) {
    return new PutLocalLinkUseCase(userRepository);
  }
}
