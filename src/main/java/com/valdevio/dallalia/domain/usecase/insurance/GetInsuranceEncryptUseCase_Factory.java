/*
 * Creates GetInsuranceEncryptUseCase objects from two dependencies: it holds a VerificationService
 * provider and a UserApi provider, and each get() resolves both and passes them, in that order, to
 * newInstance, which constructs the use case.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

import auth.verification.VerificationService;

public final class GetInsuranceEncryptUseCase_Factory implements Factory<GetInsuranceEncryptUseCase> {
  private final Provider<VerificationService> awsRepositoryProvider;

  private final Provider<UserApi> userRepositoryProvider;

  public GetInsuranceEncryptUseCase_Factory(Provider<VerificationService> awsRepositoryProvider,
      Provider<UserApi> userRepositoryProvider) {
    this.awsRepositoryProvider = awsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetInsuranceEncryptUseCase get() {
    // Both providers are queried here in argument order, VerificationService first, matching
    // newInstance's parameters.
    return newInstance(awsRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static GetInsuranceEncryptUseCase_Factory create(
      Provider<VerificationService> awsRepositoryProvider,
      Provider<UserApi> userRepositoryProvider) {
    // Argument order mirrors the constructor: VerificationService provider first, UserApi provider
    // second.
    return new GetInsuranceEncryptUseCase_Factory(awsRepositoryProvider, userRepositoryProvider);
  }

  public static GetInsuranceEncryptUseCase newInstance(VerificationService awsRepository,
      UserApi userRepository) {
    return new GetInsuranceEncryptUseCase(awsRepository, userRepository);
  }
}
