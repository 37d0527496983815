/*
 * Dagger factory for PostUnsubscribeCancelUseCase, whose single dependency is a MembershipApi.
 * get() resolves it from the stored provider, and newInstance passes it to the use case
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class PostUnsubscribeCancelUseCase_Factory implements Factory<PostUnsubscribeCancelUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public PostUnsubscribeCancelUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public PostUnsubscribeCancelUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  /**
   * Only wraps the provider in a factory, and both the API lookup and the use case construction
   * wait until get() is called.
   */
  public static PostUnsubscribeCancelUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new PostUnsubscribeCancelUseCase_Factory(membershipRepositoryProvider);
  }

  public static PostUnsubscribeCancelUseCase newInstance(MembershipApi membershipRepository) {
    return new PostUnsubscribeCancelUseCase(membershipRepository);
  }
}
