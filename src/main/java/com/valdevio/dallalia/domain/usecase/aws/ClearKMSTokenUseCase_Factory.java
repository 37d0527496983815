/*
 * Supplies ClearKMSTokenUseCase objects to Dagger. The awsRepositoryProvider field yields a
 * VerificationService, and get() passes that service to newInstance, which calls the constructor.
 */
package com.valdevio.dallalia.domain.usecase.aws;

import javax.inject.Provider;

import dagger.internal.Factory;

import auth.verification.VerificationService;

public final class ClearKMSTokenUseCase_Factory implements Factory<ClearKMSTokenUseCase> {
  private final Provider<VerificationService> awsRepositoryProvider;

  public ClearKMSTokenUseCase_Factory(Provider<VerificationService> awsRepositoryProvider) {
    this.awsRepositoryProvider = awsRepositoryProvider;
  }

  @Override
  public ClearKMSTokenUseCase get() {
    // The service is fetched when get() runs, not when the factory is built, so the provider must
    // be able to supply it by then.
    return newInstance(awsRepositoryProvider.get());
  }

  public static ClearKMSTokenUseCase_Factory create(
      Provider<VerificationService> awsRepositoryProvider) {
    return new ClearKMSTokenUseCase_Factory(awsRepositoryProvider);
  }

  public static ClearKMSTokenUseCase newInstance(VerificationService verificationService) {
    return new ClearKMSTokenUseCase(verificationService);
  }
}
