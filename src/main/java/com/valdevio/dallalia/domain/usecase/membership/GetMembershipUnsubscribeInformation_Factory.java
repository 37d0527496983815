package com.valdevio.dallalia.domain.usecase.membership;

import Jp.a_2;

import dagger.internal.Factory;

import membership.api.MembershipApi;

/**
 * Supplies GetMembershipUnsubscribeInformation from a MembershipApi source.
 */
public final class GetMembershipUnsubscribeInformation_Factory implements Factory<GetMembershipUnsubscribeInformation> {
  private final a_2<MembershipApi> membershipRepositoryProvider;

  public GetMembershipUnsubscribeInformation_Factory(
      a_2<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipUnsubscribeInformation get() {
    // Builds a new GetMembershipUnsubscribeInformation on each call. Whether MembershipApi is
    // shared between them depends on membershipRepositoryProvider.
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetMembershipUnsubscribeInformation_Factory create(
      a_2<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipUnsubscribeInformation_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipUnsubscribeInformation newInstance(
      MembershipApi membershipRepository) {
    return new GetMembershipUnsubscribeInformation(membershipRepository);
  }
}
