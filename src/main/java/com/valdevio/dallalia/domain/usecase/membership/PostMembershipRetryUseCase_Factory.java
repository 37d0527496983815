/*
 * Creates PostMembershipRetryUseCase objects for Dagger. get() resolves a held MembershipApi
 * provider and passes the result to newInstance, which invokes the constructor.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class PostMembershipRetryUseCase_Factory implements Factory<PostMembershipRetryUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public PostMembershipRetryUseCase_Factory(Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public PostMembershipRetryUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static PostMembershipRetryUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new PostMembershipRetryUseCase_Factory(membershipRepositoryProvider);
  }

  /**
   * This direct construction path needs only a MembershipApi. get() uses it after resolving the
   * provider, so both paths construct the use case the same way.
   */
  public static PostMembershipRetryUseCase newInstance(MembershipApi membershipRepository) {
    return new PostMembershipRetryUseCase(membershipRepository);
  }
}
