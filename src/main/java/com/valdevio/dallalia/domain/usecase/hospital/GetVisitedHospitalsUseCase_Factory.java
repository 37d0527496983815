/*
 * Supplies GetVisitedHospitalsUseCase instances to Dagger, wiring each new use case to the
 * HospitalApi that its provider returns at the moment get() is called.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class GetVisitedHospitalsUseCase_Factory implements Factory<GetVisitedHospitalsUseCase> {
  /**
   * Final and set only in the constructor.
   */
  private final Provider<HospitalApi> hospitalRepositoryProvider;

  public GetVisitedHospitalsUseCase_Factory(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetVisitedHospitalsUseCase get() {
    // If the provider throws, get() fails before any use case is constructed.
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetVisitedHospitalsUseCase_Factory create(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    return new GetVisitedHospitalsUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetVisitedHospitalsUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetVisitedHospitalsUseCase(hospitalRepository);
  }
}
