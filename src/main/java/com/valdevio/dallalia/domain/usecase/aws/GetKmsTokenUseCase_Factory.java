/*
 * Supplies GetKmsTokenUseCase objects to Dagger: get() takes a VerificationService from
 * awsRepositoryProvider and hands it to newInstance, which runs the constructor.
 */
package com.valdevio.dallalia.domain.usecase.aws;

import javax.inject.Provider;

import dagger.internal.Factory;

import auth.verification.VerificationService;

public final class GetKmsTokenUseCase_Factory implements Factory<GetKmsTokenUseCase> {
  private final Provider<VerificationService> awsRepositoryProvider;

  public GetKmsTokenUseCase_Factory(Provider<VerificationService> awsRepositoryProvider) {
    this.awsRepositoryProvider = awsRepositoryProvider;
  }

  @Override
  public GetKmsTokenUseCase get() {
    return newInstance(awsRepositoryProvider.get());
  }

  public static GetKmsTokenUseCase_Factory create(
      Provider<VerificationService> awsRepositoryProvider) {
    return new GetKmsTokenUseCase_Factory(awsRepositoryProvider);
  }

  /**
   * Builds the use case from a service the caller already has, and get() also routes through here,
   * so both paths construct it the same way.
   */
  public static GetKmsTokenUseCase newInstance(VerificationService verificationService) {
    return new GetKmsTokenUseCase(verificationService);
  }
}
