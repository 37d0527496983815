/*
 * Produces PasswordManageUseCase instances for Dagger by holding a Provider of PasswordResetApi
 * and resolving it only inside get(), which passes the result to newInstance. No instance is
 * cached, so two get() calls construct two use cases.
 */
package com.valdevio.dallalia.domain.usecase.password;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.PasswordResetApi;

public final class PasswordManageUseCase_Factory implements Factory<PasswordManageUseCase> {
  private final Provider<PasswordResetApi> passwordRepositoryProvider;

  public PasswordManageUseCase_Factory(Provider<PasswordResetApi> passwordRepositoryProvider) {
    this.passwordRepositoryProvider = passwordRepositoryProvider;
  }

  @Override
  public PasswordManageUseCase get() {
    return newInstance(passwordRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a factory wrapped around the given provider
   * without resolving it.
   */
  public static PasswordManageUseCase_Factory create(
      Provider<PasswordResetApi> passwordRepositoryProvider) {
    return new PasswordManageUseCase_Factory(passwordRepositoryProvider);
  }

  public static PasswordManageUseCase newInstance(PasswordResetApi passwordRepository) {
    return new PasswordManageUseCase(passwordRepository);
  }
}
