package com.valdevio.dallalia.domain.usecase.growth;

import Jp.a_2;

import Lo.d_2;

import growth.GrowthRepository;

public final class DeleteGrowthInfoUseCase_Factory implements d_2<DeleteGrowthInfoUseCase> {
  private final a_2<GrowthRepository> growthRepositoryProvider;

  public DeleteGrowthInfoUseCase_Factory(a_2<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public DeleteGrowthInfoUseCase get() {
    // Asks the provider for the repository on each call. The use case therefore gets whatever the
    // provider yields at that moment, not a value captured when the factory was built.
    return newInstance(growthRepositoryProvider.get());
  }

  public static DeleteGrowthInfoUseCase_Factory create(
      a_2<GrowthRepository> growthRepositoryProvider) {
    return new DeleteGrowthInfoUseCase_Factory(growthRepositoryProvider);
  }

  public static DeleteGrowthInfoUseCase newInstance(GrowthRepository growthRepository) {
    return new DeleteGrowthInfoUseCase(growthRepository);
  }
}
