/*
 * Supplies GetTopBannerUseCase objects to Dagger. topBannerRepositoryProvider yields a
 * ContinuationDispatcher, and get() fetches one per call and hands it to newInstance to run the
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.cdn;

import javax.inject.Provider;

import dagger.internal.Factory;

import continuation.call.ContinuationDispatcher;

public final class GetTopBannerUseCase_Factory implements Factory<GetTopBannerUseCase> {
  private final Provider<ContinuationDispatcher> topBannerRepositoryProvider;

  public GetTopBannerUseCase_Factory(
      Provider<ContinuationDispatcher> topBannerRepositoryProvider) {
    this.topBannerRepositoryProvider = topBannerRepositoryProvider;
  }

  @Override
  public GetTopBannerUseCase get() {
    // Two get() calls give two distinct use cases, and whether they share one dispatcher depends
    // on the provider.
    return newInstance(topBannerRepositoryProvider.get());
  }

  public static GetTopBannerUseCase_Factory create(
      Provider<ContinuationDispatcher> topBannerRepositoryProvider) {
    return new GetTopBannerUseCase_Factory(topBannerRepositoryProvider);
  }

  public static GetTopBannerUseCase newInstance(ContinuationDispatcher topBannerRepository) {
    return new GetTopBannerUseCase(topBannerRepository);
  }
}
