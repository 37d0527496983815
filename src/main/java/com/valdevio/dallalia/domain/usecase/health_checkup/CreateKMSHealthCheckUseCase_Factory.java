package com.valdevio.dallalia.domain.usecase.health_checkup;

import Jp.a_2;

import Lo.d_2;

import app.remote.UserApi;

import auth.verification.VerificationService;

public final class CreateKMSHealthCheckUseCase_Factory implements d_2<CreateKMSHealthCheckUseCase> {
  private final a_2<UserApi> userRepositoryProvider;

  private final a_2<VerificationService> awsRepositoryProvider;

  public CreateKMSHealthCheckUseCase_Factory(a_2<UserApi> userRepositoryProvider,
      a_2<VerificationService> awsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.awsRepositoryProvider = awsRepositoryProvider;
  }

  @Override
  public CreateKMSHealthCheckUseCase get() {
    // The UserApi provider feeds the first constructor argument and the VerificationService
    // provider the second. Both are fetched on every call, and each call builds a new use case.
    return newInstance(userRepositoryProvider.get(), awsRepositoryProvider.get());
  }

  public static CreateKMSHealthCheckUseCase_Factory create(
      a_2<UserApi> userRepositoryProvider,
      a_2<VerificationService> awsRepositoryProvider) {
    return new CreateKMSHealthCheckUseCase_Factory(userRepositoryProvider, awsRepositoryProvider);
  }

  public static CreateKMSHealthCheckUseCase newInstance(UserApi userRepository,
      VerificationService awsRepository) {
    return new CreateKMSHealthCheckUseCase(userRepository, awsRepository);
  }
}
