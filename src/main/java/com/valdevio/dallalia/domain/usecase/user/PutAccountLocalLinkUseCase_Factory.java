/*
 * Creates PutAccountLocalLinkUseCase objects, each built around an AccountLinkRepository pulled
 * from the injected provider. get() is the Dagger entry point and delegates to newInstance. The
 * static create builds the factory from a provider. newInstance skips the provider when the
 * repository is already at hand.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import repository.AccountLinkRepository;

import dagger.internal.Factory;

public final class PutAccountLocalLinkUseCase_Factory implements Factory<PutAccountLocalLinkUseCase> {
  private final Provider<AccountLinkRepository> accountLinkRepositoryProvider;

  public PutAccountLocalLinkUseCase_Factory(
      Provider<AccountLinkRepository> accountLinkRepositoryProvider) {
    this.accountLinkRepositoryProvider = accountLinkRepositoryProvider;
  }

  @Override
  public PutAccountLocalLinkUseCase get() {
    // The provider is resolved per call, not once in the constructor, so a new use case and a
    // fresh lookup happen on every get().
    return newInstance(accountLinkRepositoryProvider.get());
  }

  public static PutAccountLocalLinkUseCase_Factory create(
      Provider<AccountLinkRepository> accountLinkRepositoryProvider) {
    return new PutAccountLocalLinkUseCase_Factory(accountLinkRepositoryProvider);
  }

  public static PutAccountLocalLinkUseCase newInstance(AccountLinkRepository accountLinkRepository) {
    return new PutAccountLocalLinkUseCase(accountLinkRepository);
  }
}
