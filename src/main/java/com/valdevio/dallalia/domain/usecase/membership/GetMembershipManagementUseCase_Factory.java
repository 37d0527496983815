package com.valdevio.dallalia.domain.usecase.membership;

import Jp.a_2;

import dagger.internal.Factory;

import membership.api.MembershipApi;

/**
 * Supplies GetMembershipManagementUseCase from one MembershipApi source.
 */
public final class GetMembershipManagementUseCase_Factory implements Factory<GetMembershipManagementUseCase> {
  private final a_2<MembershipApi> membershipRepositoryProvider;

  public GetMembershipManagementUseCase_Factory(
      a_2<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipManagementUseCase get() {
    // Returns a new GetMembershipManagementUseCase per call, so any reuse must come from whoever
    // holds this factory.
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetMembershipManagementUseCase_Factory create(
      a_2<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipManagementUseCase_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipManagementUseCase newInstance(MembershipApi membershipRepository) {
    return new GetMembershipManagementUseCase(membershipRepository);
  }
}
