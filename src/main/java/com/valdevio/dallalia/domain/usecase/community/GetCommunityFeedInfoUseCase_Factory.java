/*
 * Builds GetCommunityFeedInfoUseCase objects for Dagger, feeding each one a CommunityRepository
 * resolved from a provider.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class GetCommunityFeedInfoUseCase_Factory implements Factory<GetCommunityFeedInfoUseCase> {
  /**
   * Deferred source of the repository; nothing is fetched from it until get() is called.
   */
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public GetCommunityFeedInfoUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public GetCommunityFeedInfoUseCase get() {
    return newInstance(communityRepositoryProvider.get());
  }

  /**
   * Static form of the constructor; the returned factory holds the given provider without calling
   * it.
   */
  public static GetCommunityFeedInfoUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new GetCommunityFeedInfoUseCase_Factory(communityRepositoryProvider);
  }

  public static GetCommunityFeedInfoUseCase newInstance(CommunityRepository communityRepository) {
    return new GetCommunityFeedInfoUseCase(communityRepository);
  }
}
