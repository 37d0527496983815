package com.valdevio.dallalia.domain.usecase.health_checkup;

import Jp.a_2;

import Lo.d_2;

import app.remote.SolriViaApi;

/**
 * Depends on a single SolriViaApi provider, resolved only inside get(), and produces a new
 * PostSolriViaReservation each time. create() and the constructor give equal factories.
 */
public final class PostSolriViaReservation_Factory implements d_2<PostSolriViaReservation> {
  private final a_2<SolriViaApi> solriViaRepositoryProvider;

  public PostSolriViaReservation_Factory(
      a_2<SolriViaApi> solriViaRepositoryProvider) {
    this.solriViaRepositoryProvider = solriViaRepositoryProvider;
  }

  @Override
  public PostSolriViaReservation get() {
    return newInstance(solriViaRepositoryProvider.get());
  }

  public static PostSolriViaReservation_Factory create(
      a_2<SolriViaApi> solriViaRepositoryProvider) {
    return new PostSolriViaReservation_Factory(solriViaRepositoryProvider);
  }

  public static PostSolriViaReservation newInstance(SolriViaApi solriViaRepository) {
    return new PostSolriViaReservation(solriViaRepository);
  }
}
