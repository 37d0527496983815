/*
 * Creates a new PutSnsLinkUseCase on each get() by fetching a UserApi from the stored Provider and
 * passing it through newInstance; the constructor and create only store that Provider.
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
public final class PutSnsLinkUseCase_Factory implements Factory<PutSnsLinkUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public PutSnsLinkUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PutSnsLinkUseCase get() {
    // Nothing is cached, so repeated calls never return the same PutSnsLinkUseCase object.
    return newInstance(userRepositoryProvider.get());
  }

  public static PutSnsLinkUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new PutSnsLinkUseCase_Factory(userRepositoryProvider);
  }

  public static PutSnsLinkUseCase newInstance(UserApi userRepository) {
    return new PutSnsLinkUseCase(userRepository);
  }
}
