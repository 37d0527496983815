/*
 * Supplies SaveCommunityRecentKeywordUseCase objects through Dagger's Factory interface, wiring
 * each to a CommunityRepository from the stored provider.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class SaveCommunityRecentKeywordUseCase_Factory implements Factory<SaveCommunityRecentKeywordUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public SaveCommunityRecentKeywordUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public SaveCommunityRecentKeywordUseCase get() {
    // Resolves the repository at call time rather than at factory construction, then builds a new
    // use case.
    return newInstance(communityRepositoryProvider.get());
  }

  public static SaveCommunityRecentKeywordUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new SaveCommunityRecentKeywordUseCase_Factory(communityRepositoryProvider);
  }

  /**
   * Lets callers with a repository in hand skip the provider; get() delegates here after resolving
   * it.
   */
  public static SaveCommunityRecentKeywordUseCase newInstance(
      CommunityRepository communityRepository) {
    return new SaveCommunityRecentKeywordUseCase(communityRepository);
  }
}
