package com.valdevio.dallalia.domain.usecase.checkup;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.SolriViaApi;

/**
 * Same shape as GetHospitalCheckUpSSNClearedUseCase_Factory, with the same SolriViaApi
 * provider type. Each get() builds a new UpdateHospitalCheckUpSSNClearedUseCase.
 */
public final class UpdateHospitalCheckUpSSNClearedUseCase_Factory implements Factory<UpdateHospitalCheckUpSSNClearedUseCase> {
  private final Provider<SolriViaApi> solriViaRepositoryProvider;

  public UpdateHospitalCheckUpSSNClearedUseCase_Factory(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    this.solriViaRepositoryProvider = solriViaRepositoryProvider;
  }

  @Override
  public UpdateHospitalCheckUpSSNClearedUseCase get() {
    return newInstance(solriViaRepositoryProvider.get());
  }

  public static UpdateHospitalCheckUpSSNClearedUseCase_Factory create(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    return new UpdateHospitalCheckUpSSNClearedUseCase_Factory(solriViaRepositoryProvider);
  }

  /**
   * Takes the SolriViaApi directly and bypasses any provider.
   */
  public static UpdateHospitalCheckUpSSNClearedUseCase newInstance(
      SolriViaApi solriViaRepository) {
    return new UpdateHospitalCheckUpSSNClearedUseCase(solriViaRepository);
  }
}
