/*
 * Produces GetAvailableCouponUseCase objects on demand. get() reads one MembershipApi from the
 * held provider and delegates to newInstance, where the use case constructor is called.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetAvailableCouponUseCase_Factory implements Factory<GetAvailableCouponUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public GetAvailableCouponUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetAvailableCouponUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetAvailableCouponUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetAvailableCouponUseCase_Factory(membershipRepositoryProvider);
  }

  /**
   * newInstance skips the provider entirely, so a caller that already holds a MembershipApi can
   * build the use case directly.
   */
  public static GetAvailableCouponUseCase newInstance(MembershipApi membershipRepository) {
    return new GetAvailableCouponUseCase(membershipRepository);
  }
}
