/*
 * Builds DeleteAllCommunityRecentKeywordsUseCase objects through Dagger's Factory interface. get()
 * asks the stored provider for a CommunityRepository and hands it to newInstance, which runs the
 * use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class DeleteAllCommunityRecentKeywordsUseCase_Factory implements Factory<DeleteAllCommunityRecentKeywordsUseCase> {
  /**
   * The provider is only asked for a repository inside get(), not when the factory is built, so a
   * null provider fails at the first get() call.
   */
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public DeleteAllCommunityRecentKeywordsUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public DeleteAllCommunityRecentKeywordsUseCase get() {
    // Each call creates a new use case; whether the repository is shared between them depends on
    // the provider's own scope.
    return newInstance(communityRepositoryProvider.get());
  }

  public static DeleteAllCommunityRecentKeywordsUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new DeleteAllCommunityRecentKeywordsUseCase_Factory(communityRepositoryProvider);
  }

  public static DeleteAllCommunityRecentKeywordsUseCase newInstance(
      CommunityRepository communityRepository) {
    return new DeleteAllCommunityRecentKeywordsUseCase(communityRepository);
  }
}
