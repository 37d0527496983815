/*
 * Supplies DeleteGrowthInfoUseCase instances to Dagger. The stored GrowthRepository provider is
 * queried once per get() call, and its result is handed to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.growth;

import javax.inject.Provider;

import dagger.internal.Factory;

import growth.GrowthRepository;

public final class DeleteGrowthInfoUseCase_Factory implements Factory<DeleteGrowthInfoUseCase> {
  private final Provider<GrowthRepository> growthRepositoryProvider;

  public DeleteGrowthInfoUseCase_Factory(Provider<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public DeleteGrowthInfoUseCase get() {
    return newInstance(growthRepositoryProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, with the provider stored unchanged and not
   * yet resolved.
   */
  public static DeleteGrowthInfoUseCase_Factory create(
      Provider<GrowthRepository> growthRepositoryProvider) {
    return new DeleteGrowthInfoUseCase_Factory(growthRepositoryProvider);
  }

  public static DeleteGrowthInfoUseCase newInstance(GrowthRepository growthRepository) {
    return new DeleteGrowthInfoUseCase(growthRepository);
  }
}
