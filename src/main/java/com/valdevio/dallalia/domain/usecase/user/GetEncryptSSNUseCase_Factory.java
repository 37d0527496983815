/*
 * Yields a new GetEncryptSSNUseCase per get() call from a UserApi pulled out of the stored
 * Provider; this same type is the first dependency GetQRDecryptSSnUseCase_Factory asks for.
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
public final class GetEncryptSSNUseCase_Factory implements Factory<GetEncryptSSNUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public GetEncryptSSNUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetEncryptSSNUseCase get() {
    // An exception thrown by the Provider's get() passes straight out, since nothing here catches
    // it.
    return newInstance(userRepositoryProvider.get());
  }

  public static GetEncryptSSNUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new GetEncryptSSNUseCase_Factory(userRepositoryProvider);
  }

  public static GetEncryptSSNUseCase newInstance(UserApi userRepository) {
    return new GetEncryptSSNUseCase(userRepository);
  }
}
