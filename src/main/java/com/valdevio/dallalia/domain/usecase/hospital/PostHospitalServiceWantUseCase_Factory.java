/*
 * Supplies PostHospitalServiceWantUseCase instances to Dagger from one HospitalApi provider. The
 * provider is resolved inside get(), so building the factory itself touches no HospitalApi.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class PostHospitalServiceWantUseCase_Factory implements Factory<PostHospitalServiceWantUseCase> {
  private final Provider<HospitalApi> hospitalRepositoryProvider;

  public PostHospitalServiceWantUseCase_Factory(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public PostHospitalServiceWantUseCase get() {
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static PostHospitalServiceWantUseCase_Factory create(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    return new PostHospitalServiceWantUseCase_Factory(hospitalRepositoryProvider);
  }

  /**
   * Builds the use case from a HospitalApi supplied directly; get() calls this with the provider's
   * result.
   */
  public static PostHospitalServiceWantUseCase newInstance(HospitalApi hospitalRepository) {
    return new PostHospitalServiceWantUseCase(hospitalRepository);
  }
}
