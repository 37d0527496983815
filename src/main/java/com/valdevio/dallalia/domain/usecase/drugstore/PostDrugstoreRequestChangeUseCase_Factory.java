/*
 * Builds PostDrugstoreRequestChangeUseCase for dependency injection. A DrugstoreApi provider is
 * stored at construction, then each get() resolves it and delegates the constructor call to
 * newInstance.
 */
package com.valdevio.dallalia.domain.usecase.drugstore;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.drugstore2.DrugstoreApi;

public final class PostDrugstoreRequestChangeUseCase_Factory implements Factory<PostDrugstoreRequestChangeUseCase> {
  private final Provider<DrugstoreApi> drugStoreRepositoryProvider;

  public PostDrugstoreRequestChangeUseCase_Factory(
      Provider<DrugstoreApi> drugStoreRepositoryProvider) {
    this.drugStoreRepositoryProvider = drugStoreRepositoryProvider;
  }

  @Override
  public PostDrugstoreRequestChangeUseCase get() {
    return newInstance(drugStoreRepositoryProvider.get());
  }

  public static PostDrugstoreRequestChangeUseCase_Factory create(
      Provider<DrugstoreApi> drugStoreRepositoryProvider) {
    // Only wraps the provider, so creating the factory never triggers construction of a
    // DrugstoreApi; that happens on get().
    return new PostDrugstoreRequestChangeUseCase_Factory(drugStoreRepositoryProvider);
  }

  public static PostDrugstoreRequestChangeUseCase newInstance(
      DrugstoreApi drugStoreRepository) {
    return new PostDrugstoreRequestChangeUseCase(drugStoreRepository);
  }
}
