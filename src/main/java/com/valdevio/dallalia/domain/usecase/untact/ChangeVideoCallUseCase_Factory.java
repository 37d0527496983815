package com.valdevio.dallalia.domain.usecase.untact;

import provider.Provider2;

import repository.VideoCallRepository;

import factory.Factory;

public final class ChangeVideoCallUseCase_Factory implements Factory<ChangeVideoCallUseCase> {
  private final Provider2<VideoCallRepository> repositoryProvider;

  public ChangeVideoCallUseCase_Factory(Provider2<VideoCallRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeVideoCallUseCase get() {
    // Each call asks the provider again and builds a new use case, so callers share a repository
    // only if the provider returns the same one.
    return newInstance(repositoryProvider.get());
  }

  public static ChangeVideoCallUseCase_Factory create(
      Provider2<VideoCallRepository> repositoryProvider) {
    return new ChangeVideoCallUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes the repository directly, without a provider, so callers can build the use case by hand.
   */
  public static ChangeVideoCallUseCase newInstance(VideoCallRepository repository) {
    return new ChangeVideoCallUseCase(repository);
  }
}
