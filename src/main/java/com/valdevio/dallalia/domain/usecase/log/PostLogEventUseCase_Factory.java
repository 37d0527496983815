/*
 * Builds PostLogEventUseCase objects for Dagger from a LogApi provider. Each get call resolves the
 * provider and forwards the LogApi to the use case constructor through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.log;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.LogApi;

public final class PostLogEventUseCase_Factory implements Factory<PostLogEventUseCase> {
  /**
   * The provider is stored rather than resolved up front, so no LogApi is requested until get
   * runs.
   */
  private final Provider<LogApi> logRepositoryProvider;

  public PostLogEventUseCase_Factory(Provider<LogApi> logRepositoryProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public PostLogEventUseCase get() {
    return newInstance(logRepositoryProvider.get());
  }

  public static PostLogEventUseCase_Factory create(Provider<LogApi> logRepositoryProvider) {
    return new PostLogEventUseCase_Factory(logRepositoryProvider);
  }

  public static PostLogEventUseCase newInstance(LogApi logRepository) {
    return new PostLogEventUseCase(logRepository);
  }
}
