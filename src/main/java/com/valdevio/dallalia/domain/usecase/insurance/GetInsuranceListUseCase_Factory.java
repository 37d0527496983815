/*
 * Produces GetInsuranceListUseCase instances by resolving the stored InsuranceApi provider inside
 * get() and wrapping the API through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class GetInsuranceListUseCase_Factory implements Factory<GetInsuranceListUseCase> {
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public GetInsuranceListUseCase_Factory(Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetInsuranceListUseCase get() {
    // A new use case per call; only the InsuranceApi may be shared, depending on what the provider
    // returns.
    return newInstance(insuranceRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor with the same single argument.
   */
  public static GetInsuranceListUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new GetInsuranceListUseCase_Factory(insuranceRepositoryProvider);
  }

  public static GetInsuranceListUseCase newInstance(InsuranceApi insuranceRepository) {
    return new GetInsuranceListUseCase(insuranceRepository);
  }
}
