/*
 * Supplies GetTorroVelHospitalUseCase instances to Dagger. The factory holds only a HospitalApi
 * provider, and get() and newInstance are the two routes to a new use case.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class GetTorroVelHospitalUseCase_Factory implements Factory<GetTorroVelHospitalUseCase> {
  private final Provider<HospitalApi> hospitalRepositoryProvider;

  public GetTorroVelHospitalUseCase_Factory(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetTorroVelHospitalUseCase get() {
    // No caching: repeated get() calls return separate GetTorroVelHospitalUseCase objects, each
    // holding the HospitalApi the provider gave on that call.
    return newInstance(hospitalRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call, so two factories built over the same provider are still
   * separate objects.
   */
  public static GetTorroVelHospitalUseCase_Factory create(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    return new GetTorroVelHospitalUseCase_Factory(hospitalRepositoryProvider);
  }

  /**
   * Direct route that takes a HospitalApi already resolved.
   */
  public static GetTorroVelHospitalUseCase newInstance(HospitalApi hospitalRepository) {
    return new GetTorroVelHospitalUseCase(hospitalRepository);
  }
}
