/*
 * Supplies FetchVideoCallUseCase objects to Dagger. get() asks repositoryProvider for a
 * VideoCallRepository and hands it to newInstance, which runs the use case constructor. So every
 * get() produces a separate use case instance.
 */
package com.valdevio.dallalia.domain.usecase.untact;

import javax.inject.Provider;

import repository.VideoCallRepository;

import dagger.internal.Factory;

public final class FetchVideoCallUseCase_Factory implements Factory<FetchVideoCallUseCase> {
  private final Provider<VideoCallRepository> repositoryProvider;

  public FetchVideoCallUseCase_Factory(Provider<VideoCallRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchVideoCallUseCase get() {
    // No caching here; any sharing of the repository depends on what the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static FetchVideoCallUseCase_Factory create(
      Provider<VideoCallRepository> repositoryProvider) {
    return new FetchVideoCallUseCase_Factory(repositoryProvider);
  }

  public static FetchVideoCallUseCase newInstance(VideoCallRepository repository) {
    return new FetchVideoCallUseCase(repository);
  }
}
