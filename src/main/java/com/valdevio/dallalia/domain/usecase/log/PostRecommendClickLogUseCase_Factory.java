package com.valdevio.dallalia.domain.usecase.log;

import di.Provider2;
import factory.Factory;
import app.remote.LogApi;

/**
 * Supplies PostRecommendClickLogUseCase backed by LogApi; every get() call yields a new instance.
 */
public final class PostRecommendClickLogUseCase_Factory implements Factory<PostRecommendClickLogUseCase> {
  private final Provider2<LogApi> logRepositoryProvider;

  public PostRecommendClickLogUseCase_Factory(Provider2<LogApi> logRepositoryProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public PostRecommendClickLogUseCase get() {
    return newInstance(logRepositoryProvider.get());
  }

  public static PostRecommendClickLogUseCase_Factory create(
      Provider2<LogApi> logRepositoryProvider) {
    return new PostRecommendClickLogUseCase_Factory(logRepositoryProvider);
  }

  /**
   * Direct construction for callers that already have a LogApi, skipping the provider.
   */
  public static PostRecommendClickLogUseCase newInstance(LogApi logRepository) {
    return new PostRecommendClickLogUseCase(logRepository);
  }
}
