/*
 * Supplies GetInspectionReservationUseCase objects by pairing a stored InspectionApi provider with
 * newInstance: get() resolves the API and newInstance wraps it in a new use case.
 */
package com.valdevio.dallalia.domain.usecase.inspection;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InspectionApi;

public final class GetInspectionReservationUseCase_Factory implements Factory<GetInspectionReservationUseCase> {
  private final Provider<InspectionApi> inspectionRepositoryProvider;

  public GetInspectionReservationUseCase_Factory(
      Provider<InspectionApi> inspectionRepositoryProvider) {
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
  }

  @Override
  public GetInspectionReservationUseCase get() {
    // Resolution happens per call, so the provider's binding scope decides whether the API object
    // is shared between use cases.
    return newInstance(inspectionRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor.
   */
  public static GetInspectionReservationUseCase_Factory create(
      Provider<InspectionApi> inspectionRepositoryProvider) {
    return new GetInspectionReservationUseCase_Factory(inspectionRepositoryProvider);
  }

  public static GetInspectionReservationUseCase newInstance(
      InspectionApi inspectionRepository) {
    return new GetInspectionReservationUseCase(inspectionRepository);
  }
}
