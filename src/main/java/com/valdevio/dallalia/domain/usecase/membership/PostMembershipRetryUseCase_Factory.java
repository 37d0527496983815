package com.valdevio.dallalia.domain.usecase.membership;

import Jp.a_2;

import dagger.internal.Factory;

import membership.api.MembershipApi;

/**
 * Supplies PostMembershipRetryUseCase from one MembershipApi source.
 */
public final class PostMembershipRetryUseCase_Factory implements Factory<PostMembershipRetryUseCase> {
  private final a_2<MembershipApi> membershipRepositoryProvider;

  public PostMembershipRetryUseCase_Factory(a_2<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public PostMembershipRetryUseCase get() {
    // membershipRepositoryProvider is read on every call, and a fresh PostMembershipRetryUseCase
    // is returned, never a cached one.
    return newInstance(membershipRepositoryProvider.get());
  }

  public static PostMembershipRetryUseCase_Factory create(
      a_2<MembershipApi> membershipRepositoryProvider) {
    return new PostMembershipRetryUseCase_Factory(membershipRepositoryProvider);
  }

  public static PostMembershipRetryUseCase newInstance(MembershipApi membershipRepository) {
    return new PostMembershipRetryUseCase(membershipRepository);
  }
}
