/*
 * Produces GetDetailDrugStoreUseCase objects from a DrugstoreApi supplied by a provider.
 * Construction waits until get(), which fetches the API and forwards it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.drugstore;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.drugstore2.DrugstoreApi;

public final class GetDetailDrugStoreUseCase_Factory implements Factory<GetDetailDrugStoreUseCase> {
  /**
   * Stored rather than resolved in the constructor, so the DrugstoreApi is obtained lazily, once
   * per get() call.
   */
  private final Provider<DrugstoreApi> drugsToreRepositoryProvider;

  public GetDetailDrugStoreUseCase_Factory(
      Provider<DrugstoreApi> drugsToreRepositoryProvider) {
    this.drugsToreRepositoryProvider = drugsToreRepositoryProvider;
  }

  @Override
  public GetDetailDrugStoreUseCase get() {
    return newInstance(drugsToreRepositoryProvider.get());
  }

  public static GetDetailDrugStoreUseCase_Factory create(
      Provider<DrugstoreApi> drugsToreRepositoryProvider) {
    return new GetDetailDrugStoreUseCase_Factory(drugsToreRepositoryProvider);
  }

  public static GetDetailDrugStoreUseCase newInstance(
      DrugstoreApi drugsToreRepository) {
    return new GetDetailDrugStoreUseCase(drugsToreRepository);
  }
}
