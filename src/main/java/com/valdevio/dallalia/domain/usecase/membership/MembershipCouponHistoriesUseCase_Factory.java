/*
 * Dagger factory for MembershipCouponHistoriesUseCase. It keeps one provider of MembershipApi, and
 * on each get() it resolves that provider and builds the use case through the static newInstance
 * method.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class MembershipCouponHistoriesUseCase_Factory implements Factory<MembershipCouponHistoriesUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public MembershipCouponHistoriesUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public MembershipCouponHistoriesUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static MembershipCouponHistoriesUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new MembershipCouponHistoriesUseCase_Factory(membershipRepositoryProvider);
  }

  /**
   * The static helper constructs the use case straight from an API instance and bypasses any
   * provider, and get() also routes through it.
   */
  public static MembershipCouponHistoriesUseCase newInstance(
      MembershipApi membershipRepository) {
    return new MembershipCouponHistoriesUseCase(membershipRepository);
  }
}
