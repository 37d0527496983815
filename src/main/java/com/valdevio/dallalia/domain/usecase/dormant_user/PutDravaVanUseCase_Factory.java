/*
 * Produces PutDravaVanUseCase instances for Dagger by resolving a stored UserRepository provider
 * in get and passing the result to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user;

import javax.inject.Provider;

import repository.UserRepository;

import dagger.internal.Factory;

public final class PutDravaVanUseCase_Factory implements Factory<PutDravaVanUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PutDravaVanUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Each call yields a distinct use case object, while the repository may be shared if the
   * provider returns the same one.
   */
  @Override
  public PutDravaVanUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static PutDravaVanUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PutDravaVanUseCase_Factory(userRepositoryProvider);
  }

  public static PutDravaVanUseCase newInstance(UserRepository userRepository) {
    return new PutDravaVanUseCase(userRepository);
  }
}
