/*
 * Produces GetMembershipUnsubscribeInformation objects for Dagger. get() resolves the held
 * MembershipApi provider, and the resulting API goes to newInstance, which calls the use case
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetMembershipUnsubscribeInformation_Factory implements Factory<GetMembershipUnsubscribeInformation> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public GetMembershipUnsubscribeInformation_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipUnsubscribeInformation get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  /**
   * Wraps the given provider in a new factory, and nothing is resolved or constructed until get()
   * is invoked.
   */
  public static GetMembershipUnsubscribeInformation_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipUnsubscribeInformation_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipUnsubscribeInformation newInstance(
      MembershipApi membershipRepository) {
    return new GetMembershipUnsubscribeInformation(membershipRepository);
  }
}
