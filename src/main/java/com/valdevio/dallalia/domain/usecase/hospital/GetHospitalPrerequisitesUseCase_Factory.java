/*
 * Supplies GetHospitalPrerequisitesUseCase instances to Dagger. It defers the HospitalApi lookup
 * to get(), so every call builds a new use case from the provider's current result.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class GetHospitalPrerequisitesUseCase_Factory implements Factory<GetHospitalPrerequisitesUseCase> {
  private final Provider<HospitalApi> hospitalRepositoryProvider;

  public GetHospitalPrerequisitesUseCase_Factory(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetHospitalPrerequisitesUseCase get() {
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetHospitalPrerequisitesUseCase_Factory create(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    return new GetHospitalPrerequisitesUseCase_Factory(hospitalRepositoryProvider);
  }

  /**
   * Plain constructor call with no provider involved; get() and any direct caller share this path.
   */
  public static GetHospitalPrerequisitesUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetHospitalPrerequisitesUseCase(hospitalRepository);
  }
}
