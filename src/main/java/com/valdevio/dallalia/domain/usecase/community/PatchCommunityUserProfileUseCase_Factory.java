/*
 * Creates PatchCommunityUserProfileUseCase objects from two providers, one for CommunityRepository
 * and one for ErrorCallback. Each get() call resolves both and passes them through newInstance to
 * the constructor.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.community4.CommunityRepository;
import app.config.ErrorCallback;

public final class PatchCommunityUserProfileUseCase_Factory implements Factory<PatchCommunityUserProfileUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Supplies an ErrorCallback, stored under the name exceptionRecorderProvider; like the
   * repository provider it is resolved only inside get().
   */
  private final Provider<ErrorCallback> exceptionRecorderProvider;

  public PatchCommunityUserProfileUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ErrorCallback> exceptionRecorderProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.exceptionRecorderProvider = exceptionRecorderProvider;
  }

  @Override
  public PatchCommunityUserProfileUseCase get() {
    // Both providers are resolved on every call, repository first, so each use case gets its own
    // pair of resolved values as the providers' scopes allow.
    return newInstance(communityRepositoryProvider.get(), exceptionRecorderProvider.get());
  }

  public static PatchCommunityUserProfileUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ErrorCallback> exceptionRecorderProvider) {
    return new PatchCommunityUserProfileUseCase_Factory(communityRepositoryProvider, exceptionRecorderProvider);
  }

  /**
   * Direct construction from an already resolved repository and ErrorCallback, in the
   * constructor's order; get() funnels through here.
   */
  public static PatchCommunityUserProfileUseCase newInstance(
      CommunityRepository communityRepository, ErrorCallback exceptionRecorder) {
    return new PatchCommunityUserProfileUseCase(communityRepository, exceptionRecorder);
  }
}
