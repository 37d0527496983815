package com.valdevio.dallalia.domain.usecase.growth;

import Jp.a_2;

import Lo.d_2;

import growth.GrowthRepository;

public final class GetGrowthChartUseCase_Factory implements d_2<GetGrowthChartUseCase> {
  private final a_2<GrowthRepository> growthRepositoryProvider;

  public GetGrowthChartUseCase_Factory(a_2<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public GetGrowthChartUseCase get() {
    return newInstance(growthRepositoryProvider.get());
  }

  /**
   * Only stores the provider. No repository is fetched until get() runs, so creating the factory
   * never calls into the repository.
   */
  public static GetGrowthChartUseCase_Factory create(
      a_2<GrowthRepository> growthRepositoryProvider) {
    return new GetGrowthChartUseCase_Factory(growthRepositoryProvider);
  }

  public static GetGrowthChartUseCase newInstance(GrowthRepository growthRepository) {
    return new GetGrowthChartUseCase(growthRepository);
  }
}
