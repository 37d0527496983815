/*
 * Produces PostMembershipSubscribeUseCase instances. The factory keeps a MembershipApi provider,
 * and each get() resolves it and hands the API to newInstance, which builds the use case.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class PostMembershipSubscribeUseCase_Factory implements Factory<PostMembershipSubscribeUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public PostMembershipSubscribeUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  /**
   * No caching happens here, so a second get() call resolves the provider again and constructs
   * another use case object.
   */
  @Override
  public PostMembershipSubscribeUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static PostMembershipSubscribeUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new PostMembershipSubscribeUseCase_Factory(membershipRepositoryProvider);
  }

  public static PostMembershipSubscribeUseCase newInstance(MembershipApi membershipRepository) {
    return new PostMembershipSubscribeUseCase(membershipRepository);
  }
}
