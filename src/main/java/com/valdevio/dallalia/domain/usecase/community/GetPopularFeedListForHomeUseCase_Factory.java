/*
 * Builds GetPopularFeedListForHomeUseCase objects from two providers, a CommunityRepository and a
 * SplashConfigStore. get() resolves both and passes them to newInstance in the order the use case
 * constructor takes them.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;
import app.config.SplashConfigStore;

public final class GetPopularFeedListForHomeUseCase_Factory implements Factory<GetPopularFeedListForHomeUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Holds a provider of SplashConfigStore under the name appContextProvider; the type, not the
   * name, decides what is injected.
   */
  private final Provider<SplashConfigStore> appContextProvider;

  public GetPopularFeedListForHomeUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<SplashConfigStore> appContextProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public GetPopularFeedListForHomeUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is called before the
    // SplashConfigStore provider; if the first throws, the second is never asked.
    return newInstance(communityRepositoryProvider.get(), appContextProvider.get());
  }

  public static GetPopularFeedListForHomeUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<SplashConfigStore> appContextProvider) {
    return new GetPopularFeedListForHomeUseCase_Factory(communityRepositoryProvider, appContextProvider);
  }

  /**
   * Argument order matches the use case constructor: repository first, then the SplashConfigStore
   * value.
   */
  public static GetPopularFeedListForHomeUseCase newInstance(
      CommunityRepository communityRepository, SplashConfigStore appContext) {
    return new GetPopularFeedListForHomeUseCase(communityRepository, appContext);
  }
}
