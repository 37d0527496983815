/*
 * Builds GetMembershipPreviewUseCase objects. The factory keeps a provider of MembershipApi, and
 * get() resolves it and hands the result to newInstance, which calls the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetMembershipPreviewUseCase_Factory implements Factory<GetMembershipPreviewUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public GetMembershipPreviewUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipPreviewUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetMembershipPreviewUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipPreviewUseCase_Factory(membershipRepositoryProvider);
  }

  /**
   * This can be used without any factory or provider when a MembershipApi instance is already at
   * hand, and it applies no checks to the argument.
   */
  public static GetMembershipPreviewUseCase newInstance(MembershipApi membershipRepository) {
    return new GetMembershipPreviewUseCase(membershipRepository);
  }
}
