package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

public final class GetTorroVelHospitalUseCase_Factory implements d_2<GetTorroVelHospitalUseCase> {
  private final a_2<HospitalApi> hospitalRepositoryProvider;

  public GetTorroVelHospitalUseCase_Factory(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetTorroVelHospitalUseCase get() {
    // No caching: repeated get() calls return separate GetTorroVelHospitalUseCase objects, each
    // holding the HospitalApi the provider gave on that call.
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetTorroVelHospitalUseCase_Factory create(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    return new GetTorroVelHospitalUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetTorroVelHospitalUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetTorroVelHospitalUseCase(hospitalRepository);
  }
}
