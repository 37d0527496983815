/*
 * Produces PostReportFeedUseCase objects for Dagger, pulling a CommunityRepository from its
 * provider each time get() runs.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class PostReportFeedUseCase_Factory implements Factory<PostReportFeedUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Stores the provider without resolving or checking it; a null provider surfaces only when get()
   * runs.
   */
  public PostReportFeedUseCase_Factory(Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public PostReportFeedUseCase get() {
    // Resolves the provider and delegates to newInstance, so no use case is reused between calls.
    return newInstance(communityRepositoryProvider.get());
  }

  public static PostReportFeedUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new PostReportFeedUseCase_Factory(communityRepositoryProvider);
  }

  public static PostReportFeedUseCase newInstance(CommunityRepository communityRepository) {
    return new PostReportFeedUseCase(communityRepository);
  }
}
