/*
 * Supplies PutInfantExamDataUseCase instances by resolving the held InfantRepository provider on
 * each get() and wrapping the repository via newInstance.
 */
package com.valdevio.dallalia.domain.usecase.infant;

import javax.inject.Provider;

import dagger.internal.Factory;

import infant.InfantRepository;

public final class PutInfantExamDataUseCase_Factory implements Factory<PutInfantExamDataUseCase> {
  /**
   * Final and set once in the constructor; the factory keeps no other state.
   */
  private final Provider<InfantRepository> infantRepositoryProvider;

  public PutInfantExamDataUseCase_Factory(Provider<InfantRepository> infantRepositoryProvider) {
    this.infantRepositoryProvider = infantRepositoryProvider;
  }

  @Override
  public PutInfantExamDataUseCase get() {
    return newInstance(infantRepositoryProvider.get());
  }

  public static PutInfantExamDataUseCase_Factory create(
      Provider<InfantRepository> infantRepositoryProvider) {
    return new PutInfantExamDataUseCase_Factory(infantRepositoryProvider);
  }

  /**
   * Bypasses any provider: the caller passes a ready InfantRepository and gets a new use case
   * bound to it.
   */
  public static PutInfantExamDataUseCase newInstance(InfantRepository infantRepository) {
    return new PutInfantExamDataUseCase(infantRepository);
  }
}
