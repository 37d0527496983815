/*
 * Produces GetPolicyTermUseCase instances under Dagger's Factory contract by storing a Provider of
 * PolicyRepository and resolving it only within get(), which passes the repository to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.policy;

import javax.inject.Provider;

import dagger.internal.Factory;

import policy.PolicyRepository;

public final class GetPolicyTermUseCase_Factory implements Factory<GetPolicyTermUseCase> {
  private final Provider<PolicyRepository> policyRepositoryProvider;

  public GetPolicyTermUseCase_Factory(Provider<PolicyRepository> policyRepositoryProvider) {
    this.policyRepositoryProvider = policyRepositoryProvider;
  }

  @Override
  public GetPolicyTermUseCase get() {
    // Nothing is cached, so every call resolves the provider and constructs a separate use case.
    return newInstance(policyRepositoryProvider.get());
  }

  public static GetPolicyTermUseCase_Factory create(
      Provider<PolicyRepository> policyRepositoryProvider) {
    return new GetPolicyTermUseCase_Factory(policyRepositoryProvider);
  }

  public static GetPolicyTermUseCase newInstance(PolicyRepository policyRepository) {
    return new GetPolicyTermUseCase(policyRepository);
  }
}
