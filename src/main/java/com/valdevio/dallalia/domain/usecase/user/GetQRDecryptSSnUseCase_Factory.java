/*
 * Builds GetQRDecryptSSnUseCase from two providers, a GetEncryptSSNUseCase one and a UserApi one,
 * resolving both on each get() call and passing them to newInstance.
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
public final class GetQRDecryptSSnUseCase_Factory implements Factory<GetQRDecryptSSnUseCase> {
  // Any Provider of GetEncryptSSNUseCase fits here, including a GetEncryptSSNUseCase_Factory,
  // since Dagger's Factory type is itself a Provider.
  private final Provider<GetEncryptSSNUseCase> getEncryptSSNUseCaseProvider;

  private final Provider<UserApi> userRepositoryProvider;

  public GetQRDecryptSSnUseCase_Factory(
      Provider<GetEncryptSSNUseCase> getEncryptSSNUseCaseProvider,
      Provider<UserApi> userRepositoryProvider) {
    this.getEncryptSSNUseCaseProvider = getEncryptSSNUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetQRDecryptSSnUseCase get() {
    // Java evaluates arguments left to right, so the GetEncryptSSNUseCase is obtained before the
    // UserApi; if the first provider throws, the second is never called.
    return newInstance(getEncryptSSNUseCaseProvider.get(), userRepositoryProvider.get());
  }

  public static GetQRDecryptSSnUseCase_Factory create(
      Provider<GetEncryptSSNUseCase> getEncryptSSNUseCaseProvider,
      Provider<UserApi> userRepositoryProvider) {
    return new GetQRDecryptSSnUseCase_Factory(getEncryptSSNUseCaseProvider, userRepositoryProvider);
  }

  public static GetQRDecryptSSnUseCase newInstance(GetEncryptSSNUseCase getEncryptSSNUseCase,
      UserApi userRepository) {
    return new GetQRDecryptSSnUseCase(getEncryptSSNUseCase, userRepository);
  }
}
