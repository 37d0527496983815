/*
 * Supplies PostMembershipCouponApplyUseCase instances. get() pulls a MembershipApi from the
 * provider given at construction and forwards it to newInstance, where the use case constructor
 * runs.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class PostMembershipCouponApplyUseCase_Factory implements Factory<PostMembershipCouponApplyUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public PostMembershipCouponApplyUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public PostMembershipCouponApplyUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  /**
   * Wiring code calls this static entry to obtain a factory. It performs no lookup, so a provider
   * that cannot yet supply an API causes no effect until get() is called.
   */
  public static PostMembershipCouponApplyUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new PostMembershipCouponApplyUseCase_Factory(membershipRepositoryProvider);
  }

  public static PostMembershipCouponApplyUseCase newInstance(MembershipApi membershipRepository) {
    return new PostMembershipCouponApplyUseCase(membershipRepository);
  }
}
