/*
 * Produces GetInspectionReceiptUseCase instances: the factory keeps a provider of InspectionApi
 * and, whenever get() is called, resolves an InspectionApi and constructs the use case with it
 * through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.inspection;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.InspectionApi;

public final class GetInspectionReceiptUseCase_Factory implements Factory<GetInspectionReceiptUseCase> {
  /**
   * Supplies the InspectionApi that each new use case is constructed with.
   */
  private final Provider<InspectionApi> inspectionRepositoryProvider;

  public GetInspectionReceiptUseCase_Factory(
      Provider<InspectionApi> inspectionRepositoryProvider) {
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
  }

  @Override
  public GetInspectionReceiptUseCase get() {
    return newInstance(inspectionRepositoryProvider.get());
  }

  public static GetInspectionReceiptUseCase_Factory create(
      Provider<InspectionApi> inspectionRepositoryProvider) {
    return new GetInspectionReceiptUseCase_Factory(inspectionRepositoryProvider);
  }

  /**
   * Usable without a provider when an InspectionApi is already at hand.
   */
  public static GetInspectionReceiptUseCase newInstance(InspectionApi inspectionRepository) {
    return new GetInspectionReceiptUseCase(inspectionRepository);
  }
}
