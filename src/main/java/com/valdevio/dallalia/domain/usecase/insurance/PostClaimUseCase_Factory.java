/*
 * Supplies PostClaimUseCase objects for injection, resolving an InsuranceApi from the held
 * provider on each get() and passing it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.insurance;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InsuranceApi;

public final class PostClaimUseCase_Factory implements Factory<PostClaimUseCase> {
  /**
   * Final and the only state; the factory itself is immutable.
   */
  private final Provider<InsuranceApi> insuranceRepositoryProvider;

  public PostClaimUseCase_Factory(Provider<InsuranceApi> insuranceRepositoryProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public PostClaimUseCase get() {
    return newInstance(insuranceRepositoryProvider.get());
  }

  public static PostClaimUseCase_Factory create(
      Provider<InsuranceApi> insuranceRepositoryProvider) {
    return new PostClaimUseCase_Factory(insuranceRepositoryProvider);
  }

  /**
   * Constructs the use case from a ready InsuranceApi, with no provider involved.
   */
  public static PostClaimUseCase newInstance(InsuranceApi insuranceRepository) {
    return new PostClaimUseCase(insuranceRepository);
  }
}
