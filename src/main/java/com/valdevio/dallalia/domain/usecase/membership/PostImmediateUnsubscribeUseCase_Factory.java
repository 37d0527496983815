/*
 * Builds PostImmediateUnsubscribeUseCase objects on request. get() draws the one MembershipApi
 * dependency from a stored provider and passes it to newInstance for construction.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class PostImmediateUnsubscribeUseCase_Factory implements Factory<PostImmediateUnsubscribeUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  /**
   * The provider is only stored here, and resolving it later in get() means each use case reflects
   * the binding at the time it is created.
   */
  public PostImmediateUnsubscribeUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public PostImmediateUnsubscribeUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static PostImmediateUnsubscribeUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new PostImmediateUnsubscribeUseCase_Factory(membershipRepositoryProvider);
  }

  public static PostImmediateUnsubscribeUseCase newInstance(
      MembershipApi membershipRepository) {
    return new PostImmediateUnsubscribeUseCase(membershipRepository);
  }
}
