/*
 * Hands out PostReportCommentUseCase objects, each built from a CommunityRepository resolved from
 * the stored provider at request time.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class PostReportCommentUseCase_Factory implements Factory<PostReportCommentUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public PostReportCommentUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public PostReportCommentUseCase get() {
    // A new use case per call; the repository's identity across calls follows the provider's
    // scope.
    return newInstance(communityRepositoryProvider.get());
  }

  public static PostReportCommentUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new PostReportCommentUseCase_Factory(communityRepositoryProvider);
  }

  /**
   * Only place the constructor is invoked, whether reached from get() or called directly with a
   * repository.
   */
  public static PostReportCommentUseCase newInstance(CommunityRepository communityRepository) {
    return new PostReportCommentUseCase(communityRepository);
  }
}
