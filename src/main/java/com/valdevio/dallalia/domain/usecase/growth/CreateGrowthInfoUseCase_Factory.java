/*
 * Supplies CreateGrowthInfoUseCase instances to Dagger. It holds a GrowthRepository provider that
 * is read only when get() runs, so each call builds a fresh use case.
 */
package com.valdevio.dallalia.domain.usecase.growth;

import javax.inject.Provider;

import dagger.internal.Factory;

import growth.GrowthRepository;

public final class CreateGrowthInfoUseCase_Factory implements Factory<CreateGrowthInfoUseCase> {
  private final Provider<GrowthRepository> growthRepositoryProvider;

  public CreateGrowthInfoUseCase_Factory(Provider<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public CreateGrowthInfoUseCase get() {
    return newInstance(growthRepositoryProvider.get());
  }

  public static CreateGrowthInfoUseCase_Factory create(
      Provider<GrowthRepository> growthRepositoryProvider) {
    return new CreateGrowthInfoUseCase_Factory(growthRepositoryProvider);
  }

  /**
   * get() routes through here too, so a caller that already holds a GrowthRepository gets the same
   * construction without a provider.
   */
  public static CreateGrowthInfoUseCase newInstance(GrowthRepository growthRepository) {
    return new CreateGrowthInfoUseCase(growthRepository);
  }
}
