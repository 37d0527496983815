package com.valdevio.dallalia.domain.usecase.untact;

import provider.Provider2;

import repository.VideoCallRepository;

import factory.Factory;

public final class FetchVideoCallUseCase_Factory implements Factory<FetchVideoCallUseCase> {
  private final Provider2<VideoCallRepository> repositoryProvider;

  public FetchVideoCallUseCase_Factory(Provider2<VideoCallRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchVideoCallUseCase get() {
    // Each call asks the provider again and builds a new use case, so callers share a repository
    // only if the provider returns the same one.
    return newInstance(repositoryProvider.get());
  }

  public static FetchVideoCallUseCase_Factory create(
      Provider2<VideoCallRepository> repositoryProvider) {
    return new FetchVideoCallUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes the repository directly, without a provider, so callers can build the use case by hand.
   */
  public static FetchVideoCallUseCase newInstance(VideoCallRepository repository) {
    return new FetchVideoCallUseCase(repository);
  }
}
