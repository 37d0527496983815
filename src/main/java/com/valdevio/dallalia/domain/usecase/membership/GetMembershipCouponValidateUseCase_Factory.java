package com.valdevio.dallalia.domain.usecase.membership;

import Jp.a_2;

import dagger.internal.Factory;

import membership.api.MembershipApi;

/**
 * Supplies GetMembershipCouponValidateUseCase backed by MembershipApi.
 */
public final class GetMembershipCouponValidateUseCase_Factory implements Factory<GetMembershipCouponValidateUseCase> {
  private final a_2<MembershipApi> membershipRepositoryProvider;

  public GetMembershipCouponValidateUseCase_Factory(
      a_2<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipCouponValidateUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  /**
   * Wraps membershipRepositoryProvider without calling it, so building this factory never touches
   * MembershipApi.
   */
  public static GetMembershipCouponValidateUseCase_Factory create(
      a_2<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipCouponValidateUseCase_Factory(membershipRepositoryProvider);
  }

  /**
   * get() routes through here, which keeps a single construction path.
   */
  public static GetMembershipCouponValidateUseCase newInstance(MembershipApi membershipRepository) {
    return new GetMembershipCouponValidateUseCase(membershipRepository);
  }
}
