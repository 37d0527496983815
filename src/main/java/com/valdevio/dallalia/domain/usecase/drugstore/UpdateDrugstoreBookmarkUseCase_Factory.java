/*
 * Supplies UpdateDrugstoreBookmarkUseCase objects. get() takes a DrugstoreApi from the held
 * provider and hands it to newInstance, and create() is the static entry point that wraps such a
 * provider.
 */
package com.valdevio.dallalia.domain.usecase.drugstore;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.drugstore2.DrugstoreApi;

public final class UpdateDrugstoreBookmarkUseCase_Factory implements Factory<UpdateDrugstoreBookmarkUseCase> {
  private final Provider<DrugstoreApi> drugStoreRepositoryProvider;

  public UpdateDrugstoreBookmarkUseCase_Factory(
      Provider<DrugstoreApi> drugStoreRepositoryProvider) {
    this.drugStoreRepositoryProvider = drugStoreRepositoryProvider;
  }

  @Override
  public UpdateDrugstoreBookmarkUseCase get() {
    // A new use case is returned per call. Whether the DrugstoreApi inside it is shared depends on
    // the provider's own binding.
    return newInstance(drugStoreRepositoryProvider.get());
  }

  public static UpdateDrugstoreBookmarkUseCase_Factory create(
      Provider<DrugstoreApi> drugStoreRepositoryProvider) {
    return new UpdateDrugstoreBookmarkUseCase_Factory(drugStoreRepositoryProvider);
  }

  public static UpdateDrugstoreBookmarkUseCase newInstance(
      DrugstoreApi drugStoreRepository) {
    return new UpdateDrugstoreBookmarkUseCase(drugStoreRepository);
  }
}
