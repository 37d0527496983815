/*
 * Produces GetCommunityRecentKeywordsUseCase objects, each built around a CommunityRepository
 * fetched from a provider when get() runs.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class GetCommunityRecentKeywordsUseCase_Factory implements Factory<GetCommunityRecentKeywordsUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public GetCommunityRecentKeywordsUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    // The provider is kept as given; no repository is fetched during construction.
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public GetCommunityRecentKeywordsUseCase get() {
    return newInstance(communityRepositoryProvider.get());
  }

  public static GetCommunityRecentKeywordsUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    // Static equivalent of the constructor; it wraps the provider without resolving it, so the
    // repository need not exist yet.
    return new GetCommunityRecentKeywordsUseCase_Factory(communityRepositoryProvider);
  }

  public static GetCommunityRecentKeywordsUseCase newInstance(
      CommunityRepository communityRepository) {
    return new GetCommunityRecentKeywordsUseCase(communityRepository);
  }
}
