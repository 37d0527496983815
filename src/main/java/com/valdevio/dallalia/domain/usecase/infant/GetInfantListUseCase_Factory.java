/*
 * Produces GetInfantListUseCase objects by resolving the stored InfantRepository provider inside
 * get() and forwarding the repository to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.infant;

import javax.inject.Provider;

import dagger.internal.Factory;

import infant.InfantRepository;

public final class GetInfantListUseCase_Factory implements Factory<GetInfantListUseCase> {
  private final Provider<InfantRepository> infantRepositoryProvider;

  public GetInfantListUseCase_Factory(Provider<InfantRepository> infantRepositoryProvider) {
    this.infantRepositoryProvider = infantRepositoryProvider;
  }

  @Override
  public GetInfantListUseCase get() {
    // No caching here: two get() calls build two use cases, though they share a repository if the
    // provider returns the same one.
    return newInstance(infantRepositoryProvider.get());
  }

  public static GetInfantListUseCase_Factory create(
      Provider<InfantRepository> infantRepositoryProvider) {
    return new GetInfantListUseCase_Factory(infantRepositoryProvider);
  }

  public static GetInfantListUseCase newInstance(InfantRepository infantRepository) {
    return new GetInfantListUseCase(infantRepository);
  }
}
