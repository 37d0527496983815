/*
 * Supplies PutDormantActiveUserUseCase instances for dependency injection by pairing a stored
 * UserApi provider with the use case constructor. get() resolves the provider and delegates to
 * newInstance.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

public final class PutDormantActiveUserUseCase_Factory implements Factory<PutDormantActiveUserUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public PutDormantActiveUserUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PutDormantActiveUserUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static PutDormantActiveUserUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider) {
    // create() performs no lookup; the UserApi is requested only later, when get() runs.
    return new PutDormantActiveUserUseCase_Factory(userRepositoryProvider);
  }

  public static PutDormantActiveUserUseCase newInstance(UserApi userRepository) {
    return new PutDormantActiveUserUseCase(userRepository);
  }
}
