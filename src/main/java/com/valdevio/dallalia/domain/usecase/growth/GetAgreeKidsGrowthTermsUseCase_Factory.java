/*
 * Supplies GetAgreeKidsGrowthTermsUseCase instances to Dagger from two providers, a UserSession
 * and a PolicyRepository. Both are read only inside get(), so each call builds a new use case from
 * whatever they return at that time.
 */
package com.valdevio.dallalia.domain.usecase.growth;

import app.config.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

import policy.PolicyRepository;

public final class GetAgreeKidsGrowthTermsUseCase_Factory implements Factory<GetAgreeKidsGrowthTermsUseCase> {
  /**
   * Provides the UserSession that newInstance passes as the first constructor argument.
   */
  private final Provider<UserSession> userManagerInterceptorProvider;

  private final Provider<PolicyRepository> policyRepositoryProvider;

  public GetAgreeKidsGrowthTermsUseCase_Factory(
      Provider<UserSession> userManagerInterceptorProvider,
      Provider<PolicyRepository> policyRepositoryProvider) {
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
    this.policyRepositoryProvider = policyRepositoryProvider;
  }

  @Override
  public GetAgreeKidsGrowthTermsUseCase get() {
    // Argument order matters: the UserSession goes first and the PolicyRepository second, matching
    // newInstance and the use case constructor.
    return newInstance(userManagerInterceptorProvider.get(), policyRepositoryProvider.get());
  }

  public static GetAgreeKidsGrowthTermsUseCase_Factory create(
      Provider<UserSession> userManagerInterceptorProvider,
      Provider<PolicyRepository> policyRepositoryProvider) {
    return new GetAgreeKidsGrowthTermsUseCase_Factory(userManagerInterceptorProvider, policyRepositoryProvider);
  }

  public static GetAgreeKidsGrowthTermsUseCase newInstance(UserSession userManager,
      PolicyRepository policyRepository) {
    return new GetAgreeKidsGrowthTermsUseCase(userManager, policyRepository);
  }
}
