/*
 * Supplies UpdateHospitalBookmarkUseCase instances to Dagger. Unlike
 * GetHospitalBookmarkUseCase_Factory, which takes a SuspendKeyLookup, its dependency is a
 * HospitalApi provider that is read on every get() call.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class UpdateHospitalBookmarkUseCase_Factory implements Factory<UpdateHospitalBookmarkUseCase> {
  private final Provider<HospitalApi> hospitalRepositoryProvider;

  public UpdateHospitalBookmarkUseCase_Factory(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public UpdateHospitalBookmarkUseCase get() {
    // The provider is asked again on each call, so the results of two get() calls each hold
    // whatever HospitalApi it returned that time.
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static UpdateHospitalBookmarkUseCase_Factory create(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    return new UpdateHospitalBookmarkUseCase_Factory(hospitalRepositoryProvider);
  }

  public static UpdateHospitalBookmarkUseCase newInstance(HospitalApi hospitalRepository) {
    return new UpdateHospitalBookmarkUseCase(hospitalRepository);
  }
}
