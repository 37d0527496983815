/*
 * Creates GetFavoriteDrugStoreListUseCase instances from a RecordApi provider. get() resolves the
 * API and passes it to newInstance, which calls the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.drugstore;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.RecordApi;

public final class GetFavoriteDrugStoreListUseCase_Factory implements Factory<GetFavoriteDrugStoreListUseCase> {
  /**
   * The provider yields a RecordApi, not a DrugstoreApi, because the use case constructor takes
   * that type. Changing the type here requires changing newInstance to match.
   */
  private final Provider<RecordApi> favoriteRepositoryProvider;

  public GetFavoriteDrugStoreListUseCase_Factory(
      Provider<RecordApi> favoriteRepositoryProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public GetFavoriteDrugStoreListUseCase get() {
    return newInstance(favoriteRepositoryProvider.get());
  }

  public static GetFavoriteDrugStoreListUseCase_Factory create(
      Provider<RecordApi> favoriteRepositoryProvider) {
    return new GetFavoriteDrugStoreListUseCase_Factory(favoriteRepositoryProvider);
  }

  public static GetFavoriteDrugStoreListUseCase newInstance(
      RecordApi favoriteRepository) {
    return new GetFavoriteDrugStoreListUseCase(favoriteRepository);
  }
}
