package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

public final class GetVisitedHospitalsUseCase_Factory implements d_2<GetVisitedHospitalsUseCase> {
  private final a_2<HospitalApi> hospitalRepositoryProvider;

  public GetVisitedHospitalsUseCase_Factory(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetVisitedHospitalsUseCase get() {
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetVisitedHospitalsUseCase_Factory create(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    // Only wraps the given provider. A null provider is not checked here and fails later, when
    // get() calls it.
    return new GetVisitedHospitalsUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetVisitedHospitalsUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetVisitedHospitalsUseCase(hospitalRepository);
  }
}
