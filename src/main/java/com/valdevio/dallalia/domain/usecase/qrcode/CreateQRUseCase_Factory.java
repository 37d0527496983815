/*
 * Builds CreateQRUseCase objects for dependency injection from two raw providers. The first
 * provider must yield a UserApi and the second a VerificationService. The constructor and create
 * only store the providers. get() reads one value from each, casts both and passes them to
 * newInstance.
 */
package com.valdevio.dallalia.domain.usecase.qrcode;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

import auth.verification.VerificationService;

public final class CreateQRUseCase_Factory implements Factory {
  private final Provider userRepositoryProvider;

  private final Provider awsRepositoryProvider;

  public CreateQRUseCase_Factory(Provider userRepositoryProvider,
      Provider awsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.awsRepositoryProvider = awsRepositoryProvider;
  }

  @Override
  public CreateQRUseCase get() {
    // The two providers cannot be swapped: if either returns a value of the wrong type, the cast
    // throws ClassCastException here.
    return newInstance((UserApi) userRepositoryProvider.get(),
        (VerificationService) awsRepositoryProvider.get());
  }

  public static CreateQRUseCase_Factory create(Provider userRepositoryProvider,
      Provider awsRepositoryProvider) {
    return new CreateQRUseCase_Factory(userRepositoryProvider, awsRepositoryProvider);
  }

  /**
   * Code that already holds both dependencies can call this directly and skip the providers.
   */
  public static CreateQRUseCase newInstance(UserApi userRepository,
      VerificationService awsRepository) {
    return new CreateQRUseCase(userRepository, awsRepository);
  }
}
