/*
 * Supplies GetMyPageBannerUseCase objects to Dagger by reading a ContinuationRepository from
 * cdnRepositoryProvider on each get() and passing it to newInstance, which calls the constructor.
 */
package com.valdevio.dallalia.domain.usecase.cdn;

import javax.inject.Provider;

import dagger.internal.Factory;

import continuation.call.ContinuationRepository;

public final class GetMyPageBannerUseCase_Factory implements Factory<GetMyPageBannerUseCase> {
  private final Provider<ContinuationRepository> cdnRepositoryProvider;

  public GetMyPageBannerUseCase_Factory(
      Provider<ContinuationRepository> cdnRepositoryProvider) {
    this.cdnRepositoryProvider = cdnRepositoryProvider;
  }

  @Override
  public GetMyPageBannerUseCase get() {
    // Each call yields a fresh use case, and the repository is shared only if the provider returns
    // the same one.
    return newInstance(cdnRepositoryProvider.get());
  }

  public static GetMyPageBannerUseCase_Factory create(
      Provider<ContinuationRepository> cdnRepositoryProvider) {
    return new GetMyPageBannerUseCase_Factory(cdnRepositoryProvider);
  }

  public static GetMyPageBannerUseCase newInstance(ContinuationRepository cdnRepository) {
    return new GetMyPageBannerUseCase(cdnRepository);
  }
}
