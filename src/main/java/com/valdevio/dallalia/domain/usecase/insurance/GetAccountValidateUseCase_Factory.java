package com.valdevio.dallalia.domain.usecase.insurance;

import provider.Provider2;

import factory.Factory;

import app.remote.InsuranceApi;

/**
 * Holds only the provider. The InsuranceApi is obtained when get() runs, not when the factory is
 * created.
 */
public final class GetAccountValidateUseCase_Factory implements Factory<GetAccountValidateUseCase> {
  private final Provider2<InsuranceApi> insuranceRepositoryProvider;

  public GetAccountValidateUseCase_Factory(
      Provider2<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetAccountValidateUseCase get() {
    return newInstance(insuranceRepositoryProvider.get());
  }

  public static GetAccountValidateUseCase_Factory create(
      Provider2<InsuranceApi> insuranceRepositoryProvider) {
    return new GetAccountValidateUseCase_Factory(insuranceRepositoryProvider);
  }

  /**
   * Bypasses the provider and builds the use case from a supplied InsuranceApi.
   */
  public static GetAccountValidateUseCase newInstance(InsuranceApi insuranceRepository) {
    return new GetAccountValidateUseCase(insuranceRepository);
  }
}
