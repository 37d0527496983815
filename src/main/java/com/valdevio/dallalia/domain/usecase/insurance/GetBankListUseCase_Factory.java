/*
 * Builds GetBankListUseCase objects by resolving the stored InsuranceApi provider on each get()
 * and handing the API to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class GetBankListUseCase_Factory implements Factory<GetBankListUseCase> {
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public GetBankListUseCase_Factory(Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetBankListUseCase get() {
    // Deferring lookup to here means the API need not exist when the factory is built.
    return newInstance(insuranceRepositoryProvider.get());
  }

  public static GetBankListUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new GetBankListUseCase_Factory(insuranceRepositoryProvider);
  }

  /**
   * Builds the use case straight from an InsuranceApi, skipping provider lookup.
   */
  public static GetBankListUseCase newInstance(InsuranceApi insuranceRepository) {
    return new GetBankListUseCase(insuranceRepository);
  }
}
