/*
 * Dagger factory for GetMembershipPaymentMethodList, whose one dependency is a MembershipApi.
 * get() obtains that API from the held provider and forwards it to newInstance, where the object
 * is actually constructed.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetMembershipPaymentMethodList_Factory implements Factory<GetMembershipPaymentMethodList> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public GetMembershipPaymentMethodList_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  /**
   * The provider is looked up on each call, so repeated get() calls each resolve the API again
   * before building a new list use case.
   */
  @Override
  public GetMembershipPaymentMethodList get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetMembershipPaymentMethodList_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipPaymentMethodList_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipPaymentMethodList newInstance(MembershipApi membershipRepository) {
    return new GetMembershipPaymentMethodList(membershipRepository);
  }
}
