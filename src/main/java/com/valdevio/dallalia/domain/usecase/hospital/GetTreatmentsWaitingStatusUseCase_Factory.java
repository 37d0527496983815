package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

public final class GetTreatmentsWaitingStatusUseCase_Factory implements d_2<GetTreatmentsWaitingStatusUseCase> {
  private final a_2<HospitalApi> hospitalRepositoryProvider;

  public GetTreatmentsWaitingStatusUseCase_Factory(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetTreatmentsWaitingStatusUseCase get() {
    // Construction goes through newInstance, so the provider path and the direct path build the
    // use case the same way.
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetTreatmentsWaitingStatusUseCase_Factory create(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    return new GetTreatmentsWaitingStatusUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetTreatmentsWaitingStatusUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetTreatmentsWaitingStatusUseCase(hospitalRepository);
  }
}
