package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

public final class GetHospitalPushManagementUseCase_Factory implements d_2<GetHospitalPushManagementUseCase> {
  private final a_2<HospitalApi> hospitalPushRepositoryProvider;

  public GetHospitalPushManagementUseCase_Factory(
      a_2<HospitalApi> hospitalPushRepositoryProvider) {
    this.hospitalPushRepositoryProvider = hospitalPushRepositoryProvider;
  }

  @Override
  public GetHospitalPushManagementUseCase get() {
    // The provider stored as hospitalPushRepositoryProvider supplies a HospitalApi. Each get()
    // call fetches it again and wraps it in a new use case.
    return newInstance(hospitalPushRepositoryProvider.get());
  }

  public static GetHospitalPushManagementUseCase_Factory create(
      a_2<HospitalApi> hospitalPushRepositoryProvider) {
    return new GetHospitalPushManagementUseCase_Factory(hospitalPushRepositoryProvider);
  }

  public static GetHospitalPushManagementUseCase newInstance(
      HospitalApi hospitalPushRepository) {
    return new GetHospitalPushManagementUseCase(hospitalPushRepository);
  }
}
