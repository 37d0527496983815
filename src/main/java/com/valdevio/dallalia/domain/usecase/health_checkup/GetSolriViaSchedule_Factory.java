package com.valdevio.dallalia.domain.usecase.health_checkup;

import Jp.a_2;

import Lo.d_2;

import app.remote.SolriViaApi;

public final class GetSolriViaSchedule_Factory implements d_2<GetSolriViaSchedule> {
  private final a_2<SolriViaApi> solriViaRepositoryProvider;

  public GetSolriViaSchedule_Factory(
      a_2<SolriViaApi> solriViaRepositoryProvider) {
    this.solriViaRepositoryProvider = solriViaRepositoryProvider;
  }

  @Override
  public GetSolriViaSchedule get() {
    // The SolriViaApi is pulled from the provider on every call and passed straight to a new
    // GetSolriViaSchedule. No null check happens here.
    return newInstance(solriViaRepositoryProvider.get());
  }

  public static GetSolriViaSchedule_Factory create(
      a_2<SolriViaApi> solriViaRepositoryProvider) {
    return new GetSolriViaSchedule_Factory(solriViaRepositoryProvider);
  }

  public static GetSolriViaSchedule newInstance(SolriViaApi solriViaRepository) {
    return new GetSolriViaSchedule(solriViaRepository);
  }
}
