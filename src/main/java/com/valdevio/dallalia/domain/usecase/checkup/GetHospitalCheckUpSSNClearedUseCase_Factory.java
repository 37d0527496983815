package com.valdevio.dallalia.domain.usecase.checkup;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.SolriViaApi;

/**
 * Creates GetHospitalCheckUpSSNClearedUseCase from a SolriViaApi provider. The provider is
 * stored unchecked, so a null one fails only at get().
 */
public final class GetHospitalCheckUpSSNClearedUseCase_Factory implements Factory<GetHospitalCheckUpSSNClearedUseCase> {
  private final Provider<SolriViaApi> solriViaRepositoryProvider;

  public GetHospitalCheckUpSSNClearedUseCase_Factory(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    this.solriViaRepositoryProvider = solriViaRepositoryProvider;
  }

  @Override
  public GetHospitalCheckUpSSNClearedUseCase get() {
    // Returns a new use case per call. Whether the SolriViaApi is shared depends on the
    // provider.
    return newInstance(solriViaRepositoryProvider.get());
  }

  public static GetHospitalCheckUpSSNClearedUseCase_Factory create(
      Provider<SolriViaApi> solriViaRepositoryProvider) {
    return new GetHospitalCheckUpSSNClearedUseCase_Factory(solriViaRepositoryProvider);
  }

  public static GetHospitalCheckUpSSNClearedUseCase newInstance(
      SolriViaApi solriViaRepository) {
    return new GetHospitalCheckUpSSNClearedUseCase(solriViaRepository);
  }
}
