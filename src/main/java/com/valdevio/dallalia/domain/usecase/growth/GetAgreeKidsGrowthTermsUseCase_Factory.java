package com.valdevio.dallalia.domain.usecase.growth;

import app.config.UserSession;

import Jp.a_2;

import Lo.d_2;

import policy.PolicyRepository;

public final class GetAgreeKidsGrowthTermsUseCase_Factory implements d_2<GetAgreeKidsGrowthTermsUseCase> {
  private final a_2<UserSession> userManagerInterceptorProvider;

  private final a_2<PolicyRepository> policyRepositoryProvider;

  public GetAgreeKidsGrowthTermsUseCase_Factory(
      a_2<UserSession> userManagerInterceptorProvider,
      a_2<PolicyRepository> policyRepositoryProvider) {
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
    this.policyRepositoryProvider = policyRepositoryProvider;
  }

  @Override
  public GetAgreeKidsGrowthTermsUseCase get() {
    // Argument order matters: the session provider feeds the first constructor parameter and the
    // policy provider the second. Both are resolved on every call, and each call returns a new use
    // case.
    return newInstance(userManagerInterceptorProvider.get(), policyRepositoryProvider.get());
  }

  public static GetAgreeKidsGrowthTermsUseCase_Factory create(
      a_2<UserSession> userManagerInterceptorProvider,
      a_2<PolicyRepository> policyRepositoryProvider) {
    return new GetAgreeKidsGrowthTermsUseCase_Factory(userManagerInterceptorProvider, policyRepositoryProvider);
  }

  public static GetAgreeKidsGrowthTermsUseCase newInstance(UserSession userManager,
      PolicyRepository policyRepository) {
    return new GetAgreeKidsGrowthTermsUseCase(userManager, policyRepository);
  }
}
