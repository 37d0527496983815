package com.valdevio.dallalia.domain.usecase.home;

import Jp.a_2;

import Lo.d_2;

import home.HomeRepository;

public final class GetHomeContentsUseCase_Factory implements d_2<GetHomeContentsUseCase> {
  private final a_2<HomeRepository> homeRepositoryProvider;

  public GetHomeContentsUseCase_Factory(a_2<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public GetHomeContentsUseCase get() {
    // No instance reuse: every call constructs a new GetHomeContentsUseCase around whatever
    // HomeRepository the provider returns at that point.
    return newInstance(homeRepositoryProvider.get());
  }

  public static GetHomeContentsUseCase_Factory create(
      a_2<HomeRepository> homeRepositoryProvider) {
    return new GetHomeContentsUseCase_Factory(homeRepositoryProvider);
  }

  public static GetHomeContentsUseCase newInstance(HomeRepository homeRepository) {
    return new GetHomeContentsUseCase(homeRepository);
  }
}
