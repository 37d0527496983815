/*
 * Supplies GetHospitalPushManagementUseCase instances to Dagger from a HospitalApi provider that
 * is held in a final field and read only when get() runs.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class GetHospitalPushManagementUseCase_Factory implements Factory<GetHospitalPushManagementUseCase> {
  /**
   * Typed as a HospitalApi provider, the same dependency type that several sibling hospital
   * factories take.
   */
  private final Provider<HospitalApi> hospitalPushRepositoryProvider;

  public GetHospitalPushManagementUseCase_Factory(
      Provider<HospitalApi> hospitalPushRepositoryProvider) {
    this.hospitalPushRepositoryProvider = hospitalPushRepositoryProvider;
  }

  @Override
  public GetHospitalPushManagementUseCase get() {
    // The factory caches no value, so each get() asks the provider again.
    return newInstance(hospitalPushRepositoryProvider.get());
  }

  public static GetHospitalPushManagementUseCase_Factory create(
      Provider<HospitalApi> hospitalPushRepositoryProvider) {
    return new GetHospitalPushManagementUseCase_Factory(hospitalPushRepositoryProvider);
  }

  public static GetHospitalPushManagementUseCase newInstance(
      HospitalApi hospitalPushRepository) {
    return new GetHospitalPushManagementUseCase(hospitalPushRepository);
  }
}
