/*
 * Builds DeleteMembershipUnsubscribeUseCase objects for Dagger. The constructor stores a
 * MembershipApi provider, get() pulls an API from it and hands it to newInstance, and newInstance
 * calls the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class DeleteMembershipUnsubscribeUseCase_Factory implements Factory<DeleteMembershipUnsubscribeUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public DeleteMembershipUnsubscribeUseCase_Factory(Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  /**
   * The provider is queried on every call, so each use case gets whatever MembershipApi the
   * provider's binding yields at that moment.
   */
  @Override
  public DeleteMembershipUnsubscribeUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static DeleteMembershipUnsubscribeUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new DeleteMembershipUnsubscribeUseCase_Factory(membershipRepositoryProvider);
  }

  public static DeleteMembershipUnsubscribeUseCase newInstance(
      MembershipApi membershipRepository) {
    return new DeleteMembershipUnsubscribeUseCase(membershipRepository);
  }
}
