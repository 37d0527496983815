/*
 * Supplies CreateKMSHealthCheckUseCase instances to Dagger from two providers, a UserApi and a
 * VerificationService. Each is read once per get() call and passed to the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.health_checkup;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

import auth.verification.VerificationService;

public final class CreateKMSHealthCheckUseCase_Factory implements Factory<CreateKMSHealthCheckUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  /**
   * Provides the VerificationService, which the use case takes as its second constructor argument.
   */
  private final Provider<VerificationService> awsRepositoryProvider;

  public CreateKMSHealthCheckUseCase_Factory(Provider<UserApi> userRepositoryProvider,
      Provider<VerificationService> awsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.awsRepositoryProvider = awsRepositoryProvider;
  }

  @Override
  public CreateKMSHealthCheckUseCase get() {
    // The UserApi provider is read before the VerificationService provider, following Java's
    // left-to-right evaluation of arguments and the constructor's argument order.
    return newInstance(userRepositoryProvider.get(), awsRepositoryProvider.get());
  }

  public static CreateKMSHealthCheckUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider,
      Provider<VerificationService> awsRepositoryProvider) {
    return new CreateKMSHealthCheckUseCase_Factory(userRepositoryProvider, awsRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it builds the use case without touching any
   * provider.
   */
  public static CreateKMSHealthCheckUseCase newInstance(UserApi userRepository,
      VerificationService awsRepository) {
    return new CreateKMSHealthCheckUseCase(userRepository, awsRepository);
  }
}
