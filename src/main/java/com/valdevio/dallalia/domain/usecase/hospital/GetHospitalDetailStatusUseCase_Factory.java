/*
 * Supplies GetHospitalDetailStatusUseCase instances to Dagger by reading a HospitalApi provider
 * inside get() and building a new use case around that result.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class GetHospitalDetailStatusUseCase_Factory implements Factory<GetHospitalDetailStatusUseCase> {
  private final Provider<HospitalApi> hospitalRepositoryProvider;

  public GetHospitalDetailStatusUseCase_Factory(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetHospitalDetailStatusUseCase get() {
    // Each call yields a distinct use case object; whether the HospitalApi inside it is shared
    // depends on how the provider itself is scoped.
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetHospitalDetailStatusUseCase_Factory create(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    return new GetHospitalDetailStatusUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetHospitalDetailStatusUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetHospitalDetailStatusUseCase(hospitalRepository);
  }
}
