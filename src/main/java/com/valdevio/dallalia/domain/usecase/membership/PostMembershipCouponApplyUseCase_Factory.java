package com.valdevio.dallalia.domain.usecase.membership;

import Jp.a_2;

import dagger.internal.Factory;

import membership.api.MembershipApi;

/**
 * Supplies PostMembershipCouponApplyUseCase backed by MembershipApi.
 */
public final class PostMembershipCouponApplyUseCase_Factory implements Factory<PostMembershipCouponApplyUseCase> {
  private final a_2<MembershipApi> membershipRepositoryProvider;

  public PostMembershipCouponApplyUseCase_Factory(
      a_2<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public PostMembershipCouponApplyUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor. The argument is stored unread, so building the factory never
   * calls into MembershipApi.
   */
  public static PostMembershipCouponApplyUseCase_Factory create(
      a_2<MembershipApi> membershipRepositoryProvider) {
    return new PostMembershipCouponApplyUseCase_Factory(membershipRepositoryProvider);
  }

  public static PostMembershipCouponApplyUseCase newInstance(MembershipApi membershipRepository) {
    return new PostMembershipCouponApplyUseCase(membershipRepository);
  }
}
