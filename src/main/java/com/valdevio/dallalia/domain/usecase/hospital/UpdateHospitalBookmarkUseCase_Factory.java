package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

/**
 * Despite the bookmark name, this factory depends on HospitalApi, not the SuspendKeyLookup used by
 * GetHospitalBookmarkUseCase_Factory. The two use cases get different dependencies.
 */
public final class UpdateHospitalBookmarkUseCase_Factory implements d_2<UpdateHospitalBookmarkUseCase> {
  private final a_2<HospitalApi> hospitalRepositoryProvider;

  public UpdateHospitalBookmarkUseCase_Factory(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public UpdateHospitalBookmarkUseCase get() {
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static UpdateHospitalBookmarkUseCase_Factory create(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    return new UpdateHospitalBookmarkUseCase_Factory(hospitalRepositoryProvider);
  }

  public static UpdateHospitalBookmarkUseCase newInstance(HospitalApi hospitalRepository) {
    return new UpdateHospitalBookmarkUseCase(hospitalRepository);
  }
}
