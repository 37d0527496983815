/*
 * Supplies GetGrowthChartUseCase instances to Dagger. It keeps only a GrowthRepository provider
 * and builds a new use case from that provider's result on every get().
 */
package com.valdevio.dallalia.domain.usecase.growth;

import javax.inject.Provider;

import dagger.internal.Factory;

import growth.GrowthRepository;

public final class GetGrowthChartUseCase_Factory implements Factory<GetGrowthChartUseCase> {
  private final Provider<GrowthRepository> growthRepositoryProvider;

  public GetGrowthChartUseCase_Factory(Provider<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public GetGrowthChartUseCase get() {
    return newInstance(growthRepositoryProvider.get());
  }

  public static GetGrowthChartUseCase_Factory create(
      Provider<GrowthRepository> growthRepositoryProvider) {
    return new GetGrowthChartUseCase_Factory(growthRepositoryProvider);
  }

  /**
   * Static shortcut that takes the repository itself and bypasses the provider; get() delegates
   * here.
   */
  public static GetGrowthChartUseCase newInstance(GrowthRepository growthRepository) {
    return new GetGrowthChartUseCase(growthRepository);
  }
}
