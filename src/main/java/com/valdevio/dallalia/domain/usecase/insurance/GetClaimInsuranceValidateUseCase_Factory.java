/*
 * Builds GetClaimInsuranceValidateUseCase instances on demand, resolving a held InsuranceApi
 * provider inside get() and passing the API to newInstance for a fresh use case.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class GetClaimInsuranceValidateUseCase_Factory implements Factory<GetClaimInsuranceValidateUseCase> {
  /**
   * Kept unresolved so the factory can be built before an InsuranceApi is needed.
   */
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public GetClaimInsuranceValidateUseCase_Factory(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetClaimInsuranceValidateUseCase get() {
    return newInstance(insuranceRepositoryProvider.get());
  }

  public static GetClaimInsuranceValidateUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new GetClaimInsuranceValidateUseCase_Factory(insuranceRepositoryProvider);
  }

  /**
   * Static so callers with an InsuranceApi in hand can skip the provider.
   */
  public static GetClaimInsuranceValidateUseCase newInstance(InsuranceApi insuranceRepository) {
    return new GetClaimInsuranceValidateUseCase(insuranceRepository);
  }
}
