/*
 * Supplies PostSnsLoginUseCase objects, each built on a get() call from a UserApi fetched from the
 * stored Provider and passed through newInstance.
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
public final class PostSnsLoginUseCase_Factory implements Factory<PostSnsLoginUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public PostSnsLoginUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PostSnsLoginUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  // A static alias for the constructor; it stores the Provider without resolving it, so no UserApi
  // is fetched until get().
  public static PostSnsLoginUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new PostSnsLoginUseCase_Factory(userRepositoryProvider);
  }

  public static PostSnsLoginUseCase newInstance(UserApi userRepository) {
    return new PostSnsLoginUseCase(userRepository);
  }
}
