/*
 * Builds GetFamilyInfoUseCase from two injected dependencies, a FamilyApi and a UserSession, each
 * behind its own provider. get() resolves both and passes them to newInstance in that order,
 * matching the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.family;

import app.config.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class GetFamilyInfoUseCase_Factory implements Factory<GetFamilyInfoUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  /**
   * Holds the UserSession provider, whose value becomes the second constructor argument.
   */
  private final Provider<UserSession> userManagerInterceptorProvider;

  public GetFamilyInfoUseCase_Factory(Provider<FamilyApi> familyRepositoryProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
  }

  @Override
  public GetFamilyInfoUseCase get() {
    // Both providers are queried on every call, FamilyApi before UserSession, and no result is
    // kept between calls.
    return newInstance(familyRepositoryProvider.get(), userManagerInterceptorProvider.get());
  }

  public static GetFamilyInfoUseCase_Factory create(Provider<FamilyApi> familyRepositoryProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    return new GetFamilyInfoUseCase_Factory(familyRepositoryProvider, userManagerInterceptorProvider);
  }

  public static GetFamilyInfoUseCase newInstance(FamilyApi familyRepository,
      UserSession userManagerInterceptor) {
    return new GetFamilyInfoUseCase(familyRepository, userManagerInterceptor);
  }
}
