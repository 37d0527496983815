/*
 * Creates GetDravaVanUseCase objects for dependency injection. get() pulls a UserApi from the
 * stored provider and hands it to newInstance, which calls the constructor. create() only wraps a
 * provider and builds nothing.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

/**
 * Builds GetDravaVanUseCase from a UserApi that a provider supplies.
 */
public final class GetDravaVanUseCase_Factory implements Factory<GetDravaVanUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public GetDravaVanUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetDravaVanUseCase get() {
    // A fresh use case is constructed on every call, and the provider is asked again each time
    // rather than once.
    return newInstance(userRepositoryProvider.get());
  }

  public static GetDravaVanUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider) {
    return new GetDravaVanUseCase_Factory(userRepositoryProvider);
  }

  public static GetDravaVanUseCase newInstance(UserApi userRepository) {
    return new GetDravaVanUseCase(userRepository);
  }
}
