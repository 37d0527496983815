/*
 * Creates GetUserPaymentsUseCase on demand: each get() resolves a UserApi from the held Provider
 * and passes it to newInstance, so every call returns a separate use case object.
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
public final class GetUserPaymentsUseCase_Factory implements Factory<GetUserPaymentsUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public GetUserPaymentsUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserPaymentsUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static GetUserPaymentsUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new GetUserPaymentsUseCase_Factory(userRepositoryProvider);
  }

  // Takes the UserApi as is, with no null check, so a null reaches the GetUserPaymentsUseCase
  // constructor unchanged.
  public static GetUserPaymentsUseCase newInstance(UserApi userRepository) {
    return new GetUserPaymentsUseCase(userRepository);
  }
}
