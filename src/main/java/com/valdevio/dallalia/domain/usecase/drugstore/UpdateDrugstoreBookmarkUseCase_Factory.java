package com.valdevio.dallalia.domain.usecase.drugstore;

import inject.Provider2;

import binding.Factory;

import app.drugstore2.DrugstoreApi;

public final class UpdateDrugstoreBookmarkUseCase_Factory implements Factory<UpdateDrugstoreBookmarkUseCase> {
  private final Provider2<DrugstoreApi> drugStoreRepositoryProvider;

  /**
   * Creating this factory does not resolve DrugstoreApi. That happens inside each get().
   */
  public UpdateDrugstoreBookmarkUseCase_Factory(
      Provider2<DrugstoreApi> drugStoreRepositoryProvider) {
    this.drugStoreRepositoryProvider = drugStoreRepositoryProvider;
  }

  @Override
  public UpdateDrugstoreBookmarkUseCase get() {
    // Every call yields a distinct UpdateDrugstoreBookmarkUseCase wrapping the provider's current
    // DrugstoreApi.
    return newInstance(drugStoreRepositoryProvider.get());
  }

  public static UpdateDrugstoreBookmarkUseCase_Factory create(
      Provider2<DrugstoreApi> drugStoreRepositoryProvider) {
    return new UpdateDrugstoreBookmarkUseCase_Factory(drugStoreRepositoryProvider);
  }

  public static UpdateDrugstoreBookmarkUseCase newInstance(
      DrugstoreApi drugStoreRepository) {
    return new UpdateDrugstoreBookmarkUseCase(drugStoreRepository);
  }
}
