/*
 * Supplies PostUserAgreementUseCase objects for Dagger. The constructor or create() captures a
 * Provider of PolicyRepository, and get() resolves it and delegates to newInstance to call the use
 * case constructor.
 */
package com.valdevio.dallalia.domain.usecase.policy;

import javax.inject.Provider;

import dagger.internal.Factory;

import policy.PolicyRepository;

public final class PostUserAgreementUseCase_Factory implements Factory<PostUserAgreementUseCase> {
  private final Provider<PolicyRepository> policyRepositoryProvider;

  public PostUserAgreementUseCase_Factory(Provider<PolicyRepository> policyRepositoryProvider) {
    this.policyRepositoryProvider = policyRepositoryProvider;
  }

  @Override
  public PostUserAgreementUseCase get() {
    return newInstance(policyRepositoryProvider.get());
  }

  public static PostUserAgreementUseCase_Factory create(
      Provider<PolicyRepository> policyRepositoryProvider) {
    return new PostUserAgreementUseCase_Factory(policyRepositoryProvider);
  }

  /**
   * Direct construction path that skips the provider, for use when a PolicyRepository is already
   * available.
   */
  public static PostUserAgreementUseCase newInstance(PolicyRepository policyRepository) {
    return new PostUserAgreementUseCase(policyRepository);
  }
}
