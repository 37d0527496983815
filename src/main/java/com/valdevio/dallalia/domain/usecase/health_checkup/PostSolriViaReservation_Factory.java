package com.valdevio.dallalia.domain.usecase.health_checkup;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.SolriViaApi;

/**
 * Depends on a single SolriViaApi provider, resolved only inside get(), and produces a new
 * PostSolriViaReservation each time. create() and the constructor give equal factories.
 */
public final class PostSolriViaReservation_Factory implements Factory<PostSolriViaReservation> {
  private final Provider<SolriViaApi> solriViaRepositoryProvider;

  public PostSolriViaReservation_Factory(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    this.solriViaRepositoryProvider = solriViaRepositoryProvider;
  }

  @Override
  public PostSolriViaReservation get() {
    return newInstance(solriViaRepositoryProvider.get());
  }

  public static PostSolriViaReservation_Factory create(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    return new PostSolriViaReservation_Factory(solriViaRepositoryProvider);
  }

  public static PostSolriViaReservation newInstance(SolriViaApi solriViaRepository) {
    return new PostSolriViaReservation(solriViaRepository);
  }
}
