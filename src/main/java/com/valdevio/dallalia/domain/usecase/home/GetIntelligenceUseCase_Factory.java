/*
 * Supplies GetIntelligenceUseCase instances to Dagger, resolving its single HomeRepository
 * provider each time get() is called rather than once up front.
 */
package com.valdevio.dallalia.domain.usecase.home;

import javax.inject.Provider;

import dagger.internal.Factory;

import home.HomeRepository;

public final class GetIntelligenceUseCase_Factory implements Factory<GetIntelligenceUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public GetIntelligenceUseCase_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public GetIntelligenceUseCase get() {
    return newInstance(homeRepositoryProvider.get());
  }

  /**
   * Produces the same factory as the constructor; the provider is stored as given and is not
   * resolved yet.
   */
  public static GetIntelligenceUseCase_Factory create(
      Provider<HomeRepository> homeRepositoryProvider) {
    return new GetIntelligenceUseCase_Factory(homeRepositoryProvider);
  }

  public static GetIntelligenceUseCase newInstance(HomeRepository homeRepository) {
    return new GetIntelligenceUseCase(homeRepository);
  }
}
