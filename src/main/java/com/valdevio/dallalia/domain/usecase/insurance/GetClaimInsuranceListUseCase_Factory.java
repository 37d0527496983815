/*
 * Creates GetClaimInsuranceListUseCase objects, taking an InsuranceApi from the stored provider
 * each time get() is called and constructing the use case with it via newInstance.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class GetClaimInsuranceListUseCase_Factory implements Factory<GetClaimInsuranceListUseCase> {
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public GetClaimInsuranceListUseCase_Factory(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetClaimInsuranceListUseCase get() {
    // Provider lookup and construction happen together here, so any exception from the provider
    // surfaces at this call rather than at factory creation.
    return newInstance(insuranceRepositoryProvider.get());
  }

  public static GetClaimInsuranceListUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new GetClaimInsuranceListUseCase_Factory(insuranceRepositoryProvider);
  }

  public static GetClaimInsuranceListUseCase newInstance(InsuranceApi insuranceRepository) {
    return new GetClaimInsuranceListUseCase(insuranceRepository);
  }
}
