/*
 * Supplies GetCommunityUserInfoUseCase objects for Dagger by resolving a CommunityRepository from
 * its provider and passing it to the constructor.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class GetCommunityUserInfoUseCase_Factory implements Factory<GetCommunityUserInfoUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public GetCommunityUserInfoUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public GetCommunityUserInfoUseCase get() {
    // Resolves the provider on every call, so each use case gets whatever repository the provider
    // returns at that moment.
    return newInstance(communityRepositoryProvider.get());
  }

  public static GetCommunityUserInfoUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new GetCommunityUserInfoUseCase_Factory(communityRepositoryProvider);
  }

  /**
   * Direct construction path used by get(); callers holding a repository can call it without any
   * provider.
   */
  public static GetCommunityUserInfoUseCase newInstance(CommunityRepository communityRepository) {
    return new GetCommunityUserInfoUseCase(communityRepository);
  }
}
