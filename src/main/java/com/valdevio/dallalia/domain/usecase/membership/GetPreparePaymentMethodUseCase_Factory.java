/*
 * Creates GetPreparePaymentMethodUseCase instances. The factory stores a MembershipApi provider,
 * get() draws an API from it, and newInstance passes that API to the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetPreparePaymentMethodUseCase_Factory implements Factory<GetPreparePaymentMethodUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public GetPreparePaymentMethodUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  /**
   * Every call yields a new use case object, and whether the MembershipApi inside is shared
   * between them depends on the provider's binding.
   */
  @Override
  public GetPreparePaymentMethodUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetPreparePaymentMethodUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetPreparePaymentMethodUseCase_Factory(membershipRepositoryProvider);
  }

  public static GetPreparePaymentMethodUseCase newInstance(MembershipApi membershipRepository) {
    return new GetPreparePaymentMethodUseCase(membershipRepository);
  }
}
