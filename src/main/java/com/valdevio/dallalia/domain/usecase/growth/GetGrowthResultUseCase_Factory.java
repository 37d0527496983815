package com.valdevio.dallalia.domain.usecase.growth;

import Jp.a_2;

import Lo.d_2;

import growth.GrowthRepository;

public final class GetGrowthResultUseCase_Factory implements d_2<GetGrowthResultUseCase> {
  private final a_2<GrowthRepository> growthRepositoryProvider;

  public GetGrowthResultUseCase_Factory(a_2<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public GetGrowthResultUseCase get() {
    return newInstance(growthRepositoryProvider.get());
  }

  public static GetGrowthResultUseCase_Factory create(
      a_2<GrowthRepository> growthRepositoryProvider) {
    return new GetGrowthResultUseCase_Factory(growthRepositoryProvider);
  }

  /**
   * Builds the use case directly and skips the provider, for when a GrowthRepository is already at
   * hand. get() also builds through here.
   */
  public static GetGrowthResultUseCase newInstance(GrowthRepository growthRepository) {
    return new GetGrowthResultUseCase(growthRepository);
  }
}
