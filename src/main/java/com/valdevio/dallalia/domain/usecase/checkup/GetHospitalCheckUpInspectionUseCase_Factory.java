/*
 * Supplies GetHospitalCheckUpInspectionUseCase objects to Dagger. documentRepositoryProvider
 * yields a DocumentPasswordService, which get() fetches once per call and passes to newInstance,
 * which calls the constructor.
 */
package com.valdevio.dallalia.domain.usecase.checkup;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.document5.DocumentPasswordService;

public final class GetHospitalCheckUpInspectionUseCase_Factory implements Factory<GetHospitalCheckUpInspectionUseCase> {
  private final Provider<DocumentPasswordService> documentRepositoryProvider;

  public GetHospitalCheckUpInspectionUseCase_Factory(
      Provider<DocumentPasswordService> documentRepositoryProvider) {
    // The provider is kept as given and not read here, so building the factory never touches the
    // service, and a null provider fails only when get() runs.
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public GetHospitalCheckUpInspectionUseCase get() {
    return newInstance(documentRepositoryProvider.get());
  }

  public static GetHospitalCheckUpInspectionUseCase_Factory create(
      Provider<DocumentPasswordService> documentRepositoryProvider) {
    return new GetHospitalCheckUpInspectionUseCase_Factory(documentRepositoryProvider);
  }

  public static GetHospitalCheckUpInspectionUseCase newInstance(
      DocumentPasswordService documentRepository) {
    return new GetHospitalCheckUpInspectionUseCase(documentRepository);
  }
}
