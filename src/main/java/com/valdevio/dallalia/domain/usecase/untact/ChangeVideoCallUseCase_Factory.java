/*
 * Builds a new ChangeVideoCallUseCase each time get() is called, taking its VideoCallRepository
 * from the held provider at that moment. create wraps a provider into a factory, and newInstance
 * lets a caller pass the repository in directly.
 */
package com.valdevio.dallalia.domain.usecase.untact;

import javax.inject.Provider;

import repository.VideoCallRepository;

import dagger.internal.Factory;

public final class ChangeVideoCallUseCase_Factory implements Factory<ChangeVideoCallUseCase> {
  private final Provider<VideoCallRepository> repositoryProvider;

  public ChangeVideoCallUseCase_Factory(Provider<VideoCallRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeVideoCallUseCase get() {
    // The provider is asked again on every call, so the factory itself never caches a use case or
    // a repository.
    return newInstance(repositoryProvider.get());
  }

  public static ChangeVideoCallUseCase_Factory create(
      Provider<VideoCallRepository> repositoryProvider) {
    return new ChangeVideoCallUseCase_Factory(repositoryProvider);
  }

  public static ChangeVideoCallUseCase newInstance(VideoCallRepository repository) {
    return new ChangeVideoCallUseCase(repository);
  }
}
