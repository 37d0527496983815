/*
 * Supplies DeleteCommunityRecentKeywordUseCase instances through Dagger's Factory interface,
 * pulling one CommunityRepository from the stored provider per request.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class DeleteCommunityRecentKeywordUseCase_Factory implements Factory<DeleteCommunityRecentKeywordUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public DeleteCommunityRecentKeywordUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public DeleteCommunityRecentKeywordUseCase get() {
    // Nothing is cached here, so two get() calls return two distinct use case objects.
    return newInstance(communityRepositoryProvider.get());
  }

  public static DeleteCommunityRecentKeywordUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    // Static equivalent of the public constructor; it keeps the same single provider.
    return new DeleteCommunityRecentKeywordUseCase_Factory(communityRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider; get() also goes through here,
   * so a constructor change is mirrored in one place.
   */
  public static DeleteCommunityRecentKeywordUseCase newInstance(
      CommunityRepository communityRepository) {
    return new DeleteCommunityRecentKeywordUseCase(communityRepository);
  }
}
