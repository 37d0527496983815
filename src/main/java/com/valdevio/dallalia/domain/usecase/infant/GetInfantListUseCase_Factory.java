package com.valdevio.dallalia.domain.usecase.infant;

import provider.Provider2;

import factory.Factory;

import infant.InfantRepository;

/**
 * Holds the provider rather than an InfantRepository, so resolution waits until each get() call.
 */
public final class GetInfantListUseCase_Factory implements Factory<GetInfantListUseCase> {
  private final Provider2<InfantRepository> infantRepositoryProvider;

  public GetInfantListUseCase_Factory(Provider2<InfantRepository> infantRepositoryProvider) {
    this.infantRepositoryProvider = infantRepositoryProvider;
  }

  @Override
  public GetInfantListUseCase get() {
    // Every call creates a separate GetInfantListUseCase. Nothing is cached.
    return newInstance(infantRepositoryProvider.get());
  }

  public static GetInfantListUseCase_Factory create(
      Provider2<InfantRepository> infantRepositoryProvider) {
    return new GetInfantListUseCase_Factory(infantRepositoryProvider);
  }

  public static GetInfantListUseCase newInstance(InfantRepository infantRepository) {
    return new GetInfantListUseCase(infantRepository);
  }
}
