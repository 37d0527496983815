/*
 * Supplies SaveEncryptSSNUseCase objects: each get() asks the held Provider for a UserApi and
 * passes it to newInstance, so the factory stores only that Provider and never a built use case.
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
public final class SaveEncryptSSNUseCase_Factory implements Factory<SaveEncryptSSNUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public SaveEncryptSSNUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SaveEncryptSSNUseCase get() {
    // An exception thrown by the Provider's get() leaves this method uncaught, and no use case is
    // built.
    return newInstance(userRepositoryProvider.get());
  }

  public static SaveEncryptSSNUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new SaveEncryptSSNUseCase_Factory(userRepositoryProvider);
  }

  public static SaveEncryptSSNUseCase newInstance(UserApi userRepository) {
    return new SaveEncryptSSNUseCase(userRepository);
  }
}
