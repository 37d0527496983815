/*
 * Supplies GetHomeContentsUseCase instances to Dagger. A HomeRepository provider is stored at
 * construction and read on every get() call to build a new use case.
 */
package com.valdevio.dallalia.domain.usecase.home;

import javax.inject.Provider;

import dagger.internal.Factory;

import home.HomeRepository;

public final class GetHomeContentsUseCase_Factory implements Factory<GetHomeContentsUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public GetHomeContentsUseCase_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public GetHomeContentsUseCase get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static GetHomeContentsUseCase_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new GetHomeContentsUseCase_Factory(homeRepositoryProvider);
  }

  /**
   * Shared construction path, used by get() and by callers that already hold a HomeRepository.
   */
  public static GetHomeContentsUseCase newInstance(HomeRepository homeRepository) {
    return new GetHomeContentsUseCase(homeRepository);
  }
}
