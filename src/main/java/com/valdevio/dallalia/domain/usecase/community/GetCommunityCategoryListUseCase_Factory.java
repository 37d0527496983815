/*
 * Produces GetCommunityCategoryListUseCase objects on demand, using the CommunityRepository
 * supplied by a Dagger provider at each request.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class GetCommunityCategoryListUseCase_Factory implements Factory<GetCommunityCategoryListUseCase> {
  /**
   * Kept as a provider rather than a repository so resolution is deferred to each get() call.
   */
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public GetCommunityCategoryListUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public GetCommunityCategoryListUseCase get() {
    return newInstance(communityRepositoryProvider.get());
  }

  public static GetCommunityCategoryListUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new GetCommunityCategoryListUseCase_Factory(communityRepositoryProvider);
  }

  /**
   * Builds the use case straight from a repository with no provider involved; get() delegates here
   * after resolving its provider.
   */
  public static GetCommunityCategoryListUseCase newInstance(
      CommunityRepository communityRepository) {
    return new GetCommunityCategoryListUseCase(communityRepository);
  }
}
