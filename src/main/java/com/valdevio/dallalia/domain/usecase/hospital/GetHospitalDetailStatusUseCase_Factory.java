package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

public final class GetHospitalDetailStatusUseCase_Factory implements d_2<GetHospitalDetailStatusUseCase> {
  private final a_2<HospitalApi> hospitalRepositoryProvider;

  public GetHospitalDetailStatusUseCase_Factory(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetHospitalDetailStatusUseCase get() {
    // Returns a new GetHospitalDetailStatusUseCase on each call. The HospitalApi is fetched from
    // the provider at that moment rather than kept by the factory.
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetHospitalDetailStatusUseCase_Factory create(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    return new GetHospitalDetailStatusUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetHospitalDetailStatusUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetHospitalDetailStatusUseCase(hospitalRepository);
  }
}
