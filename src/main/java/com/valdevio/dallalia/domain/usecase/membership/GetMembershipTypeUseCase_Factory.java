/*
 * Builds GetMembershipTypeUseCase from three dependencies, a MembershipApi, an
 * ErrorMessageProvider and a UserSession, each held behind its own provider. get() resolves all
 * three and passes them to newInstance in that order, which matches the parameter order of the use
 * case constructor.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import app.config.ErrorMessageProvider;
import app.config.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetMembershipTypeUseCase_Factory implements Factory<GetMembershipTypeUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  private final Provider<ErrorMessageProvider> networkErrorParserProvider;

  private final Provider<UserSession> userManagerInterceptorProvider;

  public GetMembershipTypeUseCase_Factory(Provider<MembershipApi> membershipRepositoryProvider,
      Provider<ErrorMessageProvider> networkErrorParserProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
    this.networkErrorParserProvider = networkErrorParserProvider;
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
  }

  /**
   * Each of the three providers is queried on every call, so the use case receives whatever
   * instances their bindings yield at that moment.
   */
  @Override
  public GetMembershipTypeUseCase get() {
    return newInstance(membershipRepositoryProvider.get(), networkErrorParserProvider.get(), userManagerInterceptorProvider.get());
  }

  public static GetMembershipTypeUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider,
      Provider<ErrorMessageProvider> networkErrorParserProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    return new GetMembershipTypeUseCase_Factory(membershipRepositoryProvider, networkErrorParserProvider, userManagerInterceptorProvider);
  }

  /**
   * The argument order here must stay in step with create and the constructor. Swapping the
   * ErrorMessageProvider and UserSession positions would fail to compile, because their types
   * differ.
   */
  public static GetMembershipTypeUseCase newInstance(MembershipApi membershipRepository,
      ErrorMessageProvider networkErrorParser, UserSession userManagerInterceptor) {
    return new GetMembershipTypeUseCase(membershipRepository, networkErrorParser, userManagerInterceptor);
  }
}
