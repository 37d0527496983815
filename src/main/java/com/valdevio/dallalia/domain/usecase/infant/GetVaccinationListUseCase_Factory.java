/*
 * Creates GetVaccinationListUseCase objects for injection: create or the constructor captures an
 * InfantRepository provider, and get() resolves it and passes the repository to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.infant;

import javax.inject.Provider;

import dagger.internal.Factory;

import infant.InfantRepository;

public final class GetVaccinationListUseCase_Factory implements Factory<GetVaccinationListUseCase> {
  private final Provider<InfantRepository> infantRepositoryProvider;

  public GetVaccinationListUseCase_Factory(Provider<InfantRepository> infantRepositoryProvider) {
    this.infantRepositoryProvider = infantRepositoryProvider;
  }

  @Override
  public GetVaccinationListUseCase get() {
    // The repository is looked up at this moment, not when the factory was built.
    return newInstance(infantRepositoryProvider.get());
  }

  public static GetVaccinationListUseCase_Factory create(
      Provider<InfantRepository> infantRepositoryProvider) {
    // Same result as the public constructor, offered as a static method.
    return new GetVaccinationListUseCase_Factory(infantRepositoryProvider);
  }

  public static GetVaccinationListUseCase newInstance(InfantRepository infantRepository) {
    return new GetVaccinationListUseCase(infantRepository);
  }
}
