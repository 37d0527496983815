/*
 * Builds PutInfantListUseCase objects on request, taking an InfantRepository from the stored
 * provider in get() and passing it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.infant;

import javax.inject.Provider;

import dagger.internal.Factory;

import infant.InfantRepository;

public final class PutInfantListUseCase_Factory implements Factory<PutInfantListUseCase> {
  private final Provider<InfantRepository> infantRepositoryProvider;

  public PutInfantListUseCase_Factory(Provider<InfantRepository> infantRepositoryProvider) {
    this.infantRepositoryProvider = infantRepositoryProvider;
  }

  @Override
  public PutInfantListUseCase get() {
    // get() and newInstance share one construction path, so a change to the use case's constructor
    // needs only newInstance updated.
    return newInstance(infantRepositoryProvider.get());
  }

  public static PutInfantListUseCase_Factory create(
      Provider<InfantRepository> infantRepositoryProvider) {
    return new PutInfantListUseCase_Factory(infantRepositoryProvider);
  }

  public static PutInfantListUseCase newInstance(InfantRepository infantRepository) {
    return new PutInfantListUseCase(infantRepository);
  }
}
