package com.valdevio.dallalia.domain.usecase.growth;

import Jp.a_2;

import Lo.d_2;

import growth.GrowthRepository;

/**
 * Builds a new CreateGrowthInfoUseCase on every get() call. Nothing is cached here, so a caller
 * wanting one shared instance must keep it themselves.
 */
public final class CreateGrowthInfoUseCase_Factory implements d_2<CreateGrowthInfoUseCase> {
  private final a_2<GrowthRepository> growthRepositoryProvider;

  public CreateGrowthInfoUseCase_Factory(a_2<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public CreateGrowthInfoUseCase get() {
    return newInstance(growthRepositoryProvider.get());
  }

  public static CreateGrowthInfoUseCase_Factory create(
      a_2<GrowthRepository> growthRepositoryProvider) {
    return new CreateGrowthInfoUseCase_Factory(growthRepositoryProvider);
  }

  public static CreateGrowthInfoUseCase newInstance(GrowthRepository growthRepository) {
    return new CreateGrowthInfoUseCase(growthRepository);
  }
}
