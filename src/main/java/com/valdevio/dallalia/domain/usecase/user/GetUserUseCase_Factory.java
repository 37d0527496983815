/*
 * Builds GetUserUseCase from two providers, a UserApi and a UserSession, resolving both each time
 * get() runs and passing them to newInstance in that same order.
 */
package com.valdevio.dallalia.domain.usecase.user;

import app.config.UserSession;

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
public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  // Holds the UserSession Provider, which supplies the second constructor argument, after the
  // UserApi.
  private final Provider<UserSession> userManagerInterceptorProvider;

  public GetUserUseCase_Factory(Provider<UserApi> userRepositoryProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
  }

  @Override
  public GetUserUseCase get() {
    // Arguments are evaluated left to right, so the UserApi is fetched first; an exception from
    // that Provider means the UserSession Provider is not called.
    return newInstance(userRepositoryProvider.get(), userManagerInterceptorProvider.get());
  }

  public static GetUserUseCase_Factory create(Provider<UserApi> userRepositoryProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    return new GetUserUseCase_Factory(userRepositoryProvider, userManagerInterceptorProvider);
  }

  public static GetUserUseCase newInstance(UserApi userRepository,
      UserSession userManagerInterceptor) {
    return new GetUserUseCase(userRepository, userManagerInterceptor);
  }
}
