/*
 * Builds PostRecommendClickLogUseCase objects for Dagger: the factory stores a LogApi provider,
 * and get resolves it on each call and passes the result to newInstance, which runs the use case
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.log;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.LogApi;

public final class PostRecommendClickLogUseCase_Factory implements Factory<PostRecommendClickLogUseCase> {
  private final Provider<LogApi> logRepositoryProvider;

  public PostRecommendClickLogUseCase_Factory(Provider<LogApi> logRepositoryProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public PostRecommendClickLogUseCase get() {
    return newInstance(logRepositoryProvider.get());
  }

  public static PostRecommendClickLogUseCase_Factory create(
      Provider<LogApi> logRepositoryProvider) {
    return new PostRecommendClickLogUseCase_Factory(logRepositoryProvider);
  }

  /**
   * Usable without the factory when a LogApi is already available. It does nothing beyond calling
   * the constructor.
   */
  public static PostRecommendClickLogUseCase newInstance(LogApi logRepository) {
    return new PostRecommendClickLogUseCase(logRepository);
  }
}
