/*
 * Creates GetMembershipCouponValidateUseCase for Dagger by pairing a stored MembershipApi provider
 * with a static constructor helper. get() connects the two, while create and newInstance let
 * callers use either step alone.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetMembershipCouponValidateUseCase_Factory implements Factory<GetMembershipCouponValidateUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  /**
   * The provider is kept as it is rather than resolved here, which defers the MembershipApi lookup
   * to get().
   */
  public GetMembershipCouponValidateUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipCouponValidateUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetMembershipCouponValidateUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipCouponValidateUseCase_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipCouponValidateUseCase newInstance(MembershipApi membershipRepository) {
    return new GetMembershipCouponValidateUseCase(membershipRepository);
  }
}
