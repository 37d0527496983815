/*
 * Supplies GetMembershipRefundReasonsUseCase through Dagger's Factory contract. It stores one
 * MembershipApi provider, and on each get() it resolves that provider and constructs a new use
 * case via the static newInstance helper.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetMembershipRefundReasonsUseCase_Factory implements Factory<GetMembershipRefundReasonsUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  /**
   * Holding the provider instead of an API instance lets the binding decide, at each get(), which
   * MembershipApi is used.
   */
  public GetMembershipRefundReasonsUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipRefundReasonsUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetMembershipRefundReasonsUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipRefundReasonsUseCase_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipRefundReasonsUseCase newInstance(MembershipApi membershipRepository) {
    return new GetMembershipRefundReasonsUseCase(membershipRepository);
  }
}
