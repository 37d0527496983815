/*
 * Supplies GetKidsHistoryResultUseCase instances to Dagger. Each get() call asks the
 * GrowthRepository provider for a repository and wraps it in a new use case.
 */
package com.valdevio.dallalia.domain.usecase.growth;

import javax.inject.Provider;

import dagger.internal.Factory;

import growth.GrowthRepository;

public final class GetKidsHistoryResultUseCase_Factory implements Factory<GetKidsHistoryResultUseCase> {
  private final Provider<GrowthRepository> growthRepositoryProvider;

  public GetKidsHistoryResultUseCase_Factory(Provider<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public GetKidsHistoryResultUseCase get() {
    // The repository lookup happens here, not at construction, so building the factory does not
    // need a GrowthRepository to exist yet.
    return newInstance(growthRepositoryProvider.get());
  }

  public static GetKidsHistoryResultUseCase_Factory create(
      Provider<GrowthRepository> growthRepositoryProvider) {
    return new GetKidsHistoryResultUseCase_Factory(growthRepositoryProvider);
  }

  public static GetKidsHistoryResultUseCase newInstance(GrowthRepository growthRepository) {
    return new GetKidsHistoryResultUseCase(growthRepository);
  }
}
