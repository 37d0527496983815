package com.valdevio.dallalia.domain.usecase.membership;

import Jp.a_2;

import dagger.internal.Factory;

import membership.api.MembershipApi;

/**
 * Supplies GetMembershipPaymentMethodList. The field name says repository, but the type it yields
 * is MembershipApi.
 */
public final class GetMembershipPaymentMethodList_Factory implements Factory<GetMembershipPaymentMethodList> {
  private final a_2<MembershipApi> membershipRepositoryProvider;

  public GetMembershipPaymentMethodList_Factory(
      a_2<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipPaymentMethodList get() {
    // membershipRepositoryProvider is read anew per call, and a fresh
    // GetMembershipPaymentMethodList is built each time.
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetMembershipPaymentMethodList_Factory create(
      a_2<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipPaymentMethodList_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipPaymentMethodList newInstance(MembershipApi membershipRepository) {
    return new GetMembershipPaymentMethodList(membershipRepository);
  }
}
