/*
 * Builds PutDormantInActiveUserUseCase for dependency injection. The constructor stores a UserApi
 * provider, and each get() resolves it and passes the result to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

public final class PutDormantInActiveUserUseCase_Factory implements Factory<PutDormantInActiveUserUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public PutDormantInActiveUserUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PutDormantInActiveUserUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static PutDormantInActiveUserUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider) {
    return new PutDormantInActiveUserUseCase_Factory(userRepositoryProvider);
  }

  /**
   * Needs no provider, so code that already holds a UserApi can build the use case exactly as
   * get() does.
   */
  public static PutDormantInActiveUserUseCase newInstance(UserApi userRepository) {
    return new PutDormantInActiveUserUseCase(userRepository);
  }
}
