/*
 * Produces PutUserNameCheckUseCase instances: get() resolves a UserApi from the Provider held
 * since construction and forwards it to newInstance, which is where the constructor runs.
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
public final class PutUserNameCheckUseCase_Factory implements Factory<PutUserNameCheckUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public PutUserNameCheckUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PutUserNameCheckUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  // Same effect as the public constructor; it neither checks nor resolves the Provider, so errors
  // from it surface only in get().
  public static PutUserNameCheckUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider) {
    return new PutUserNameCheckUseCase_Factory(userRepositoryProvider);
  }

  public static PutUserNameCheckUseCase newInstance(UserApi userRepository) {
    return new PutUserNameCheckUseCase(userRepository);
  }
}
