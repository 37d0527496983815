/*
 * Supplies GetClaimInsuranceCompletedUseCase objects for injection; get() resolves the
 * InsuranceApi provider held in a final field and forwards the result to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class GetClaimInsuranceCompletedUseCase_Factory implements Factory<GetClaimInsuranceCompletedUseCase> {
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public GetClaimInsuranceCompletedUseCase_Factory(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetClaimInsuranceCompletedUseCase get() {
    return newInstance(insuranceRepositoryProvider.get());
  }

  /**
   * Returns a new factory around the provider; calling it twice gives two independent factories
   * that share the same provider.
   */
  public static GetClaimInsuranceCompletedUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new GetClaimInsuranceCompletedUseCase_Factory(insuranceRepositoryProvider);
  }

  /**
   * Takes an already resolved InsuranceApi.
   */
  public static GetClaimInsuranceCompletedUseCase newInstance(
      InsuranceApi insuranceRepository) {
    return new GetClaimInsuranceCompletedUseCase(insuranceRepository);
  }
}
