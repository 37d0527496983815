/*
 * Creates GetAgreeEasyVerifyUseCase objects for Dagger from two injected Providers, one of
 * UserSession and one of PolicyRepository. get() resolves both and hands them to newInstance,
 * which passes them to the use case constructor in the same order.
 */
package com.valdevio.dallalia.domain.usecase.policy;

import app.config.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

import policy.PolicyRepository;

public final class GetAgreeEasyVerifyUseCase_Factory implements Factory<GetAgreeEasyVerifyUseCase> {
  private final Provider<UserSession> userManagerInterceptorProvider;

  private final Provider<PolicyRepository> policyRepositoryProvider;

  public GetAgreeEasyVerifyUseCase_Factory(Provider<UserSession> userManagerInterceptorProvider,
      Provider<PolicyRepository> policyRepositoryProvider) {
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
    this.policyRepositoryProvider = policyRepositoryProvider;
  }

  @Override
  public GetAgreeEasyVerifyUseCase get() {
    // Java evaluates arguments left to right, so on every call the UserSession provider is
    // resolved before the PolicyRepository provider.
    return newInstance(userManagerInterceptorProvider.get(), policyRepositoryProvider.get());
  }

  public static GetAgreeEasyVerifyUseCase_Factory create(
      Provider<UserSession> userManagerInterceptorProvider,
      Provider<PolicyRepository> policyRepositoryProvider) {
    return new GetAgreeEasyVerifyUseCase_Factory(userManagerInterceptorProvider, policyRepositoryProvider);
  }

  /**
   * The parameter order must match the use case constructor: session first, repository second.
   */
  public static GetAgreeEasyVerifyUseCase newInstance(UserSession userManagerInterceptor,
      PolicyRepository policyRepository) {
    return new GetAgreeEasyVerifyUseCase(userManagerInterceptor, policyRepository);
  }
}
