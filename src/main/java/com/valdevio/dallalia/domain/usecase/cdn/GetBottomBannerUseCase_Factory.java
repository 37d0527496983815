/*
 * Supplies GetBottomBannerUseCase objects to Dagger. bannerRepositoryProvider yields a
 * ContinuationHandler, which get() fetches on each call and passes to newInstance to build a new
 * use case.
 */
package com.valdevio.dallalia.domain.usecase.cdn;

import javax.inject.Provider;

import dagger.internal.Factory;

import continuation.call.ContinuationHandler;

public final class GetBottomBannerUseCase_Factory implements Factory<GetBottomBannerUseCase> {
  private final Provider<ContinuationHandler> bannerRepositoryProvider;

  public GetBottomBannerUseCase_Factory(
      Provider<ContinuationHandler> bannerRepositoryProvider) {
    // The provider is stored without a null check, so a null provider surfaces as a
    // NullPointerException only at the first get().
    this.bannerRepositoryProvider = bannerRepositoryProvider;
  }

  @Override
  public GetBottomBannerUseCase get() {
    return newInstance(bannerRepositoryProvider.get());
  }

  public static GetBottomBannerUseCase_Factory create(
      Provider<ContinuationHandler> bannerRepositoryProvider) {
    return new GetBottomBannerUseCase_Factory(bannerRepositoryProvider);
  }

  public static GetBottomBannerUseCase newInstance(ContinuationHandler bannerRepository) {
    return new GetBottomBannerUseCase(bannerRepository);
  }
}
