/*
 * Hands out a new GetUserNameCheckInfoUseCase each time get() runs, taking its UserApi from the
 * Provider stored at construction; create and the constructor do the same thing, and newInstance
 * holds the constructor call.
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
public final class GetUserNameCheckInfoUseCase_Factory implements Factory<GetUserNameCheckInfoUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public GetUserNameCheckInfoUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserNameCheckInfoUseCase get() {
    // The Provider is asked again on each call; no UserApi is kept in this factory.
    return newInstance(userRepositoryProvider.get());
  }

  public static GetUserNameCheckInfoUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider) {
    return new GetUserNameCheckInfoUseCase_Factory(userRepositoryProvider);
  }

  public static GetUserNameCheckInfoUseCase newInstance(UserApi userRepository) {
    return new GetUserNameCheckInfoUseCase(userRepository);
  }
}
