/*
 * Wires GetDrugStoreUseCase into dependency injection. create() wraps a DrugstoreApi provider, and
 * get() resolves it and builds the use case through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.drugstore;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.drugstore2.DrugstoreApi;

public final class GetDrugStoreUseCase_Factory implements Factory<GetDrugStoreUseCase> {
  private final Provider<DrugstoreApi> drugStoreRepositoryProvider;

  public GetDrugStoreUseCase_Factory(Provider<DrugstoreApi> drugStoreRepositoryProvider) {
    this.drugStoreRepositoryProvider = drugStoreRepositoryProvider;
  }

  @Override
  public GetDrugStoreUseCase get() {
    // No result is cached, so two calls return two distinct use case objects.
    return newInstance(drugStoreRepositoryProvider.get());
  }

  public static GetDrugStoreUseCase_Factory create(
      Provider<DrugstoreApi> drugStoreRepositoryProvider) {
    return new GetDrugStoreUseCase_Factory(drugStoreRepositoryProvider);
  }

  public static GetDrugStoreUseCase newInstance(DrugstoreApi drugStoreRepository) {
    return new GetDrugStoreUseCase(drugStoreRepository);
  }
}
