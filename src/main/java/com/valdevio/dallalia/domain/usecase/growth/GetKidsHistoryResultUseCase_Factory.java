package com.valdevio.dallalia.domain.usecase.growth;

import Jp.a_2;

import Lo.d_2;

import growth.GrowthRepository;

public final class GetKidsHistoryResultUseCase_Factory implements d_2<GetKidsHistoryResultUseCase> {
  private final a_2<GrowthRepository> growthRepositoryProvider;

  public GetKidsHistoryResultUseCase_Factory(a_2<GrowthRepository> growthRepositoryProvider) {
    this.growthRepositoryProvider = growthRepositoryProvider;
  }

  @Override
  public GetKidsHistoryResultUseCase get() {
    // Each call yields a distinct GetKidsHistoryResultUseCase, so two results of this factory are
    // never the same object.
    return newInstance(growthRepositoryProvider.get());
  }

  public static GetKidsHistoryResultUseCase_Factory create(
      a_2<GrowthRepository> growthRepositoryProvider) {
    return new GetKidsHistoryResultUseCase_Factory(growthRepositoryProvider);
  }

  public static GetKidsHistoryResultUseCase newInstance(GrowthRepository growthRepository) {
    return new GetKidsHistoryResultUseCase(growthRepository);
  }
}
