/*
 * Builds PutAccountSnsLinkUseCase from a CertificationApi rather than a UserApi: get() resolves
 * the held Provider on each call and passes the result to newInstance, which calls the
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.CertificationApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PutAccountSnsLinkUseCase_Factory implements Factory<PutAccountSnsLinkUseCase> {
  private final Provider<CertificationApi> accountLinkRepositoryProvider;

  public PutAccountSnsLinkUseCase_Factory(
      Provider<CertificationApi> accountLinkRepositoryProvider) {
    this.accountLinkRepositoryProvider = accountLinkRepositoryProvider;
  }

  @Override
  public PutAccountSnsLinkUseCase get() {
    // A new use case comes back every call; whether the CertificationApi inside is shared depends
    // only on the Provider given to create.
    return newInstance(accountLinkRepositoryProvider.get());
  }

  public static PutAccountSnsLinkUseCase_Factory create(
      Provider<CertificationApi> accountLinkRepositoryProvider) {
    return new PutAccountSnsLinkUseCase_Factory(accountLinkRepositoryProvider);
  }

  public static PutAccountSnsLinkUseCase newInstance(CertificationApi accountLinkRepository) {
    return new PutAccountSnsLinkUseCase(accountLinkRepository);
  }
}
