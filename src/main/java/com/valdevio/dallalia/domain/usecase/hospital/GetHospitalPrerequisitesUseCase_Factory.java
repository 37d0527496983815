package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

public final class GetHospitalPrerequisitesUseCase_Factory implements d_2<GetHospitalPrerequisitesUseCase> {
  private final a_2<HospitalApi> hospitalRepositoryProvider;

  public GetHospitalPrerequisitesUseCase_Factory(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetHospitalPrerequisitesUseCase get() {
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetHospitalPrerequisitesUseCase_Factory create(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    return new GetHospitalPrerequisitesUseCase_Factory(hospitalRepositoryProvider);
  }

  /**
   * Builds the use case without going through the provider. get() delegates here, so a change to
   * construction belongs in this method only.
   */
  public static GetHospitalPrerequisitesUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetHospitalPrerequisitesUseCase(hospitalRepository);
  }
}
