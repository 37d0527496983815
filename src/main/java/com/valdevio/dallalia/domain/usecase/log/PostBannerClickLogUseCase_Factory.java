/*
 * Builds PostBannerClickLogUseCase objects for Dagger: it keeps a LogApi provider, and each get
 * call resolves a LogApi and constructs the use case with it through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.log;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.LogApi;

public final class PostBannerClickLogUseCase_Factory implements Factory<PostBannerClickLogUseCase> {
  private final Provider<LogApi> logRepositoryProvider;

  public PostBannerClickLogUseCase_Factory(Provider<LogApi> logRepositoryProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public PostBannerClickLogUseCase get() {
    return newInstance(logRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory. It resolves nothing itself,
   * so the provider is first called on get.
   */
  public static PostBannerClickLogUseCase_Factory create(
      Provider<LogApi> logRepositoryProvider) {
    return new PostBannerClickLogUseCase_Factory(logRepositoryProvider);
  }

  public static PostBannerClickLogUseCase newInstance(LogApi logRepository) {
    return new PostBannerClickLogUseCase(logRepository);
  }
}
