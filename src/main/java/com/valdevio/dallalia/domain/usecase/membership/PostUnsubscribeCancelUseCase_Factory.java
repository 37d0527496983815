package com.valdevio.dallalia.domain.usecase.membership;

import Jp.a_2;

import dagger.internal.Factory;

import membership.api.MembershipApi;

/**
 * Supplies PostUnsubscribeCancelUseCase backed by MembershipApi.
 */
public final class PostUnsubscribeCancelUseCase_Factory implements Factory<PostUnsubscribeCancelUseCase> {
  private final a_2<MembershipApi> membershipRepositoryProvider;

  public PostUnsubscribeCancelUseCase_Factory(
      a_2<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public PostUnsubscribeCancelUseCase get() {
    // Builds a new instance on each call. Whether MembershipApi is shared across them depends on
    // membershipRepositoryProvider.
    return newInstance(membershipRepositoryProvider.get());
  }

  public static PostUnsubscribeCancelUseCase_Factory create(
      a_2<MembershipApi> membershipRepositoryProvider) {
    return new PostUnsubscribeCancelUseCase_Factory(membershipRepositoryProvider);
  }

  public static PostUnsubscribeCancelUseCase newInstance(MembershipApi membershipRepository) {
    return new PostUnsubscribeCancelUseCase(membershipRepository);
  }
}
