/*
 * Creates GetCommunityCategoryUseCase objects for Dagger, resolving a CommunityRepository from its
 * provider each time one is asked for.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class GetCommunityCategoryUseCase_Factory implements Factory<GetCommunityCategoryUseCase> {
  /**
   * Stored unchanged by the constructor and never replaced, so every get() call reads the same
   * provider.
   */
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public GetCommunityCategoryUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public GetCommunityCategoryUseCase get() {
    // The provider is resolved before newInstance runs, so any failure from the provider surfaces
    // here and no use case is created.
    return newInstance(communityRepositoryProvider.get());
  }

  public static GetCommunityCategoryUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new GetCommunityCategoryUseCase_Factory(communityRepositoryProvider);
  }

  public static GetCommunityCategoryUseCase newInstance(CommunityRepository communityRepository) {
    return new GetCommunityCategoryUseCase(communityRepository);
  }
}
