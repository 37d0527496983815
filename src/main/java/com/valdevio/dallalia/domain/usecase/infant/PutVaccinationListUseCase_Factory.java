/*
 * Creates PutVaccinationListUseCase objects for injection; get() resolves the InfantRepository
 * provider captured at construction and hands the repository to newInstance for a new use case.
 */
package com.valdevio.dallalia.domain.usecase.infant;

import javax.inject.Provider;

import dagger.internal.Factory;

import infant.InfantRepository;

public final class PutVaccinationListUseCase_Factory implements Factory<PutVaccinationListUseCase> {
  private final Provider<InfantRepository> infantRepositoryProvider;

  public PutVaccinationListUseCase_Factory(Provider<InfantRepository> infantRepositoryProvider) {
    this.infantRepositoryProvider = infantRepositoryProvider;
  }

  @Override
  public PutVaccinationListUseCase get() {
    // Each call yields a distinct use case object, since newInstance always calls new.
    return newInstance(infantRepositoryProvider.get());
  }

  public static PutVaccinationListUseCase_Factory create(
      Provider<InfantRepository> infantRepositoryProvider) {
    return new PutVaccinationListUseCase_Factory(infantRepositoryProvider);
  }

  public static PutVaccinationListUseCase newInstance(InfantRepository infantRepository) {
    return new PutVaccinationListUseCase(infantRepository);
  }
}
