/*
 * Builds GetHospitalPushSettingListUseCase objects on demand for dependency injection: the
 * constructor or create stores a provider of HospitalPushApi, and each get() pulls a
 * HospitalPushApi from it and hands that to newInstance, which wraps it in a fresh use case.
 */
package com.valdevio.dallalia.domain.usecase.hospital.setting;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalPushApi;

public final class GetHospitalPushSettingListUseCase_Factory implements Factory<GetHospitalPushSettingListUseCase> {
  /**
   * Held rather than resolved at construction, so the API lookup is deferred to each get() call.
   */
  private final Provider<HospitalPushApi> hospitalPushListSettingRepositoryProvider;

  public GetHospitalPushSettingListUseCase_Factory(
      Provider<HospitalPushApi> hospitalPushListSettingRepositoryProvider) {
    this.hospitalPushListSettingRepositoryProvider = hospitalPushListSettingRepositoryProvider;
  }

  @Override
  public GetHospitalPushSettingListUseCase get() {
    return newInstance(hospitalPushListSettingRepositoryProvider.get());
  }

  public static GetHospitalPushSettingListUseCase_Factory create(
      Provider<HospitalPushApi> hospitalPushListSettingRepositoryProvider) {
    return new GetHospitalPushSettingListUseCase_Factory(hospitalPushListSettingRepositoryProvider);
  }

  public static GetHospitalPushSettingListUseCase newInstance(
      HospitalPushApi hospitalPushListSettingRepository) {
    return new GetHospitalPushSettingListUseCase(hospitalPushListSettingRepository);
  }
}
