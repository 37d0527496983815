/*
 * Supplies GetGrowthResultUseCase instances to Dagger by reading its GrowthRepository provider
 * inside get() and handing the result to newInstance, with no caching between calls.
 */
package com.valdevio.dallalia.domain.usecase.growth;

import javax.inject.Provider;

import dagger.internal.Factory;

import growth.GrowthRepository;

public final class GetGrowthResultUseCase_Factory implements Factory<GetGrowthResultUseCase> {
  /**
   * Set once in the constructor and final, so a factory is bound to one provider for its whole
   * lifetime.
   */
  private final Provider<GrowthRepository> growthRepositoryProvider;

  public GetGrowthResultUseCase_Factory(Provider<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public GetGrowthResultUseCase get() {
    return newInstance(growthRepositoryProvider.get());
  }

  public static GetGrowthResultUseCase_Factory create(
      Provider<GrowthRepository> growthRepositoryProvider) {
    return new GetGrowthResultUseCase_Factory(growthRepositoryProvider);
  }

  public static GetGrowthResultUseCase newInstance(GrowthRepository growthRepository) {
    return new GetGrowthResultUseCase(growthRepository);
  }
}
