package com.valdevio.dallalia.domain.usecase.home;

import Jp.a_2;

import Lo.d_2;

import home.HomeRepository;

public final class GetIntelligenceUseCase_Factory implements d_2<GetIntelligenceUseCase> {
  private final a_2<HomeRepository> homeRepositoryProvider;

  public GetIntelligenceUseCase_Factory(a_2<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public GetIntelligenceUseCase get() {
    // The HomeRepository is resolved only at call time, so an exception from the provider surfaces
    // here, not when the factory is created.
    return newInstance(homeRepositoryProvider.get());
  }

  public static GetIntelligenceUseCase_Factory create(
      a_2<HomeRepository> homeRepositoryProvider) {
    return new GetIntelligenceUseCase_Factory(homeRepositoryProvider);
  }

  public static GetIntelligenceUseCase newInstance(HomeRepository homeRepository) {
    return new GetIntelligenceUseCase(homeRepository);
  }
}
