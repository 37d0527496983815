package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.RecordApi;

/**
 * Builds GetHospitalFavoriteListUseCase from a RecordApi held as favoriteRepositoryProvider. The
 * provider is not touched until get() is called.
 */
public final class GetHospitalFavoriteListUseCase_Factory implements d_2<GetHospitalFavoriteListUseCase> {
  private final a_2<RecordApi> favoriteRepositoryProvider;

  public GetHospitalFavoriteListUseCase_Factory(
      a_2<RecordApi> favoriteRepositoryProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public GetHospitalFavoriteListUseCase get() {
    return newInstance(favoriteRepositoryProvider.get());
  }

  public static GetHospitalFavoriteListUseCase_Factory create(
      a_2<RecordApi> favoriteRepositoryProvider) {
    return new GetHospitalFavoriteListUseCase_Factory(favoriteRepositoryProvider);
  }

  public static GetHospitalFavoriteListUseCase newInstance(RecordApi favoriteRepository) {
    return new GetHospitalFavoriteListUseCase(favoriteRepository);
  }
}
