/*
 * Supplies GetTreatmentsWaitingStatusUseCase instances to Dagger. get() reads the stored
 * HospitalApi provider and passes its result through newInstance to a fresh use case.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalApi;

public final class GetTreatmentsWaitingStatusUseCase_Factory implements Factory<GetTreatmentsWaitingStatusUseCase> {
  private final Provider<HospitalApi> hospitalRepositoryProvider;

  public GetTreatmentsWaitingStatusUseCase_Factory(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    // Only stores the provider; no HospitalApi is requested until get() is called.
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public GetTreatmentsWaitingStatusUseCase get() {
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetTreatmentsWaitingStatusUseCase_Factory create(
      Provider<HospitalApi> hospitalRepositoryProvider) {
    return new GetTreatmentsWaitingStatusUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetTreatmentsWaitingStatusUseCase newInstance(HospitalApi hospitalRepository) {
    // Any exception thrown by the use case constructor reaches the caller of get() or newInstance
    // unchanged.
    return new GetTreatmentsWaitingStatusUseCase(hospitalRepository);
  }
}
