/*
 * Builds a fresh PutUserUseCase whenever get() is called, taking its UserApi from the stored
 * Provider and passing it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PutUserUseCase_Factory implements Factory<PutUserUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public PutUserUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PutUserUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static PutUserUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new PutUserUseCase_Factory(userRepositoryProvider);
  }

  // Static and Provider-free, so a caller holding a UserApi can build the use case directly; a
  // null argument is passed on unchecked.
  public static PutUserUseCase newInstance(UserApi userRepository) {
    return new PutUserUseCase(userRepository);
  }
}
