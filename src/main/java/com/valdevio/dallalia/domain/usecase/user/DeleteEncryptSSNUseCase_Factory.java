/*
 * Builds a new DeleteEncryptSSNUseCase on every get() call by asking the stored Provider for a
 * UserApi and handing it to newInstance, so the factory itself keeps no built object.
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
public final class DeleteEncryptSSNUseCase_Factory implements Factory<DeleteEncryptSSNUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public DeleteEncryptSSNUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DeleteEncryptSSNUseCase get() {
    // The UserApi is fetched again on each call; whether calls share one UserApi depends on the
    // Provider given to create.
    return newInstance(userRepositoryProvider.get());
  }

  public static DeleteEncryptSSNUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider) {
    return new DeleteEncryptSSNUseCase_Factory(userRepositoryProvider);
  }

  public static DeleteEncryptSSNUseCase newInstance(UserApi userRepository) {
    return new DeleteEncryptSSNUseCase(userRepository);
  }
}
