/*
 * Supplies GetHospitalFavoriteListUseCase instances to Dagger. Its one dependency is a RecordApi
 * provider, which is read per get() call and handed to the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.RecordApi;

public final class GetHospitalFavoriteListUseCase_Factory implements Factory<GetHospitalFavoriteListUseCase> {
  /**
   * Provides the RecordApi that each new use case receives as its only constructor argument.
   */
  private final Provider<RecordApi> favoriteRepositoryProvider;

  public GetHospitalFavoriteListUseCase_Factory(
      Provider<RecordApi> favoriteRepositoryProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public GetHospitalFavoriteListUseCase get() {
    return newInstance(favoriteRepositoryProvider.get());
  }

  public static GetHospitalFavoriteListUseCase_Factory create(
      Provider<RecordApi> favoriteRepositoryProvider) {
    return new GetHospitalFavoriteListUseCase_Factory(favoriteRepositoryProvider);
  }

  public static GetHospitalFavoriteListUseCase newInstance(RecordApi favoriteRepository) {
    return new GetHospitalFavoriteListUseCase(favoriteRepository);
  }
}
