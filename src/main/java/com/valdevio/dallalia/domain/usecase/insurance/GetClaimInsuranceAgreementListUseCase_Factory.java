/*
 * Produces GetClaimInsuranceAgreementListUseCase instances: a provider of InsuranceApi is captured
 * by the constructor or create, and each get() resolves it and passes the API to newInstance,
 * which constructs the use case.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class GetClaimInsuranceAgreementListUseCase_Factory implements Factory<GetClaimInsuranceAgreementListUseCase> {
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public GetClaimInsuranceAgreementListUseCase_Factory(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetClaimInsuranceAgreementListUseCase get() {
    // No result is cached, so repeated calls give separate use case objects.
    return newInstance(insuranceRepositoryProvider.get());
  }

  public static GetClaimInsuranceAgreementListUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new GetClaimInsuranceAgreementListUseCase_Factory(insuranceRepositoryProvider);
  }

  /**
   * Direct construction path shared with get().
   */
  public static GetClaimInsuranceAgreementListUseCase newInstance(
      InsuranceApi insuranceRepository) {
    return new GetClaimInsuranceAgreementListUseCase(insuranceRepository);
  }
}
