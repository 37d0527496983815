/*
 * Supplies GetMainPopupUseCase objects to Dagger from three providers: a ContinuationRepository, a
 * MembershipApi and a UserSession. get() reads each provider once per call and passes the three
 * values to newInstance in a fixed order that matches the constructor's parameter order.
 */
package com.valdevio.dallalia.domain.usecase.cdn;

import app.config.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

import continuation.call.ContinuationRepository;

import membership.api.MembershipApi;

public final class GetMainPopupUseCase_Factory implements Factory<GetMainPopupUseCase> {
  private final Provider<ContinuationRepository> cdnRepositoryProvider;

  private final Provider<MembershipApi> membershipRepositoryProvider;

  private final Provider<UserSession> userManagerInterceptorProvider;

  public GetMainPopupUseCase_Factory(Provider<ContinuationRepository> cdnRepositoryProvider,
      Provider<MembershipApi> membershipRepositoryProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    this.cdnRepositoryProvider = cdnRepositoryProvider;
    this.membershipRepositoryProvider = membershipRepositoryProvider;
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
  }

  @Override
  public GetMainPopupUseCase get() {
    // Providers are read from left to right, so a provider that throws stops the call before the
    // later ones are asked and before any use case is built.
    return newInstance(cdnRepositoryProvider.get(), membershipRepositoryProvider.get(), userManagerInterceptorProvider.get());
  }

  public static GetMainPopupUseCase_Factory create(
      Provider<ContinuationRepository> cdnRepositoryProvider,
      Provider<MembershipApi> membershipRepositoryProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    return new GetMainPopupUseCase_Factory(cdnRepositoryProvider, membershipRepositoryProvider, userManagerInterceptorProvider);
  }

  /**
   * Arguments are positional, so the repository, the MembershipApi and the UserSession must be
   * given in this order.
   */
  public static GetMainPopupUseCase newInstance(ContinuationRepository cdnRepository,
      MembershipApi membershipRepository, UserSession userManagerInterceptor) {
    return new GetMainPopupUseCase(cdnRepository, membershipRepository, userManagerInterceptor);
  }
}
