/*
 * Hands out GetCommunityConfigUseCase objects, each wired to a CommunityRepository taken from the
 * stored provider at request time.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class GetCommunityConfigUseCase_Factory implements Factory<GetCommunityConfigUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public GetCommunityConfigUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public GetCommunityConfigUseCase get() {
    // A fresh use case per call; the repository may or may not be the same object each time, per
    // the provider's scope.
    return newInstance(communityRepositoryProvider.get());
  }

  public static GetCommunityConfigUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new GetCommunityConfigUseCase_Factory(communityRepositoryProvider);
  }

  /**
   * Single place where the constructor is called, used both by get() and by callers holding a
   * repository already.
   */
  public static GetCommunityConfigUseCase newInstance(CommunityRepository communityRepository) {
    return new GetCommunityConfigUseCase(communityRepository);
  }
}
