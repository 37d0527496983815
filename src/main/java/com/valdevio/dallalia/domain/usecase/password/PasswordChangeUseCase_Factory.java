/*
 * Supplies PasswordChangeUseCase objects through Dagger's Factory interface. The constructor or
 * create() stores a Provider of PasswordResetApi, and each get() asks that provider for an
 * instance and hands it to newInstance, which calls the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.password;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.PasswordResetApi;

public final class PasswordChangeUseCase_Factory implements Factory<PasswordChangeUseCase> {
  private final Provider<PasswordResetApi> passwordRepositoryProvider;

  public PasswordChangeUseCase_Factory(Provider<PasswordResetApi> passwordRepositoryProvider) {
    this.passwordRepositoryProvider = passwordRepositoryProvider;
  }

  @Override
  public PasswordChangeUseCase get() {
    return newInstance(passwordRepositoryProvider.get());
  }

  public static PasswordChangeUseCase_Factory create(
      Provider<PasswordResetApi> passwordRepositoryProvider) {
    return new PasswordChangeUseCase_Factory(passwordRepositoryProvider);
  }

  /**
   * Skips the provider entirely, so code that already holds a PasswordResetApi can build the use
   * case directly.
   */
  public static PasswordChangeUseCase newInstance(PasswordResetApi passwordRepository) {
    return new PasswordChangeUseCase(passwordRepository);
  }
}
