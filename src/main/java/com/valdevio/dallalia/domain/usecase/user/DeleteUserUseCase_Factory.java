/*
 * Creates DeleteUserUseCase objects from a Provider of UserApi: get() resolves the provider and
 * passes the result to newInstance, which calls the constructor, so each get() yields a distinct
 * use case.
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
public final class DeleteUserUseCase_Factory implements Factory<DeleteUserUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public DeleteUserUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DeleteUserUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static DeleteUserUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new DeleteUserUseCase_Factory(userRepositoryProvider);
  }

  // Takes the UserApi directly, so a test or caller can build the use case without any Provider.
  public static DeleteUserUseCase newInstance(UserApi userRepository) {
    return new DeleteUserUseCase(userRepository);
  }
}
