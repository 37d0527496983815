/*
 * Builds PostBannerExposureLogUseCase objects for Dagger from a LogApi provider. get resolves the
 * provider on each call and passes the LogApi to the use case constructor via newInstance.
 */
package com.valdevio.dallalia.domain.usecase.log;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.LogApi;

public final class PostBannerExposureLogUseCase_Factory implements Factory<PostBannerExposureLogUseCase> {
  private final Provider<LogApi> logRepositoryProvider;

  public PostBannerExposureLogUseCase_Factory(Provider<LogApi> logRepositoryProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public PostBannerExposureLogUseCase get() {
    // Each call yields a new use case object, since newInstance always invokes the constructor.
    return newInstance(logRepositoryProvider.get());
  }

  public static PostBannerExposureLogUseCase_Factory create(
      Provider<LogApi> logRepositoryProvider) {
    return new PostBannerExposureLogUseCase_Factory(logRepositoryProvider);
  }

  public static PostBannerExposureLogUseCase newInstance(LogApi logRepository) {
    return new PostBannerExposureLogUseCase(logRepository);
  }
}
