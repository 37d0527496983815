/*
 * Creates GetCommunityNotificationListUseCase objects through Dagger's Factory interface,
 * resolving one CommunityRepository per request from the stored provider.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;

public final class GetCommunityNotificationListUseCase_Factory implements Factory<GetCommunityNotificationListUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  public GetCommunityNotificationListUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public GetCommunityNotificationListUseCase get() {
    // Every call makes a new use case; no instance is remembered between calls by this factory.
    return newInstance(communityRepositoryProvider.get());
  }

  public static GetCommunityNotificationListUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new GetCommunityNotificationListUseCase_Factory(communityRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already have a repository; get() routes through here
   * after resolving it.
   */
  public static GetCommunityNotificationListUseCase newInstance(
      CommunityRepository communityRepository) {
    return new GetCommunityNotificationListUseCase(communityRepository);
  }
}
