/*
 * Produces GetExistUserCheckUseCase instances: get() asks the held Provider for a UserApi each
 * time and passes it to newInstance, while create and the public constructor both just store the
 * Provider.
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
public final class GetExistUserCheckUseCase_Factory implements Factory<GetExistUserCheckUseCase> {
  // Set once and final; the constructor does not check it, so a null Provider only fails later,
  // inside get().
  private final Provider<UserApi> userRepositoryProvider;

  public GetExistUserCheckUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetExistUserCheckUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static GetExistUserCheckUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new GetExistUserCheckUseCase_Factory(userRepositoryProvider);
  }

  public static GetExistUserCheckUseCase newInstance(UserApi userRepository) {
    return new GetExistUserCheckUseCase(userRepository);
  }
}
