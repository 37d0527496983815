/*
 * Builds PostEmailLoginUseCase objects for Dagger from an EmailLoginApi provider. get resolves the
 * provider on each call and hands the EmailLoginApi to the use case constructor through
 * newInstance.
 */
package com.valdevio.dallalia.domain.usecase.login;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.EmailLoginApi;

public final class PostEmailLoginUseCase_Factory implements Factory<PostEmailLoginUseCase> {
  private final Provider<EmailLoginApi> loginRepositoryProvider;

  public PostEmailLoginUseCase_Factory(Provider<EmailLoginApi> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public PostEmailLoginUseCase get() {
    return newInstance(loginRepositoryProvider.get());
  }

  /**
   * Only wraps the provider. Nothing is resolved until get is called on the returned factory.
   */
  public static PostEmailLoginUseCase_Factory create(
      Provider<EmailLoginApi> loginRepositoryProvider) {
    return new PostEmailLoginUseCase_Factory(loginRepositoryProvider);
  }

  public static PostEmailLoginUseCase newInstance(EmailLoginApi loginRepository) {
    return new PostEmailLoginUseCase(loginRepository);
  }
}
