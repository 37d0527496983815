/*
 * Creates GetAccountValidateUseCase instances for dependency injection, resolving an InsuranceApi
 * from the stored provider in get() and passing it to newInstance, which returns a new use case.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class GetAccountValidateUseCase_Factory implements Factory<GetAccountValidateUseCase> {
  /**
   * Set once in the constructor and never reassigned; it is the factory's only state.
   */
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public GetAccountValidateUseCase_Factory(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public GetAccountValidateUseCase get() {
    return newInstance(insuranceRepositoryProvider.get());
  }

  public static GetAccountValidateUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new GetAccountValidateUseCase_Factory(insuranceRepositoryProvider);
  }

  public static GetAccountValidateUseCase newInstance(InsuranceApi insuranceRepository) {
    return new GetAccountValidateUseCase(insuranceRepository);
  }
}
