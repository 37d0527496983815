package com.valdevio.dallalia.domain.usecase.health_checkup;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.SolriViaApi;

public final class GetSolriViaSchedule_Factory implements Factory<GetSolriViaSchedule> {
  private final Provider<SolriViaApi> solriViaRepositoryProvider;

  public GetSolriViaSchedule_Factory(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    this.solriViaRepositoryProvider = solriViaRepositoryProvider;
  }

  @Override
  public GetSolriViaSchedule get() {
    // The SolriViaApi is pulled from the provider on every call and passed straight to a new
    // GetSolriViaSchedule. No null check happens here.
    return newInstance(solriViaRepositoryProvider.get());
  }

  public static GetSolriViaSchedule_Factory create(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    return new GetSolriViaSchedule_Factory(solriViaRepositoryProvider);
  }

  public static GetSolriViaSchedule newInstance(SolriViaApi solriViaRepository) {
    return new GetSolriViaSchedule(solriViaRepository);
  }
}
