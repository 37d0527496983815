/*
 * Builds UpdateMembershipUseCase objects. get() asks the stored provider for a MembershipApi and
 * gives it to newInstance, where the use case constructor is called.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class UpdateMembershipUseCase_Factory implements Factory<UpdateMembershipUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public UpdateMembershipUseCase_Factory(Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  /**
   * Returns a newly constructed use case on every call, and only the API instance may be shared,
   * depending on how its provider is bound.
   */
  @Override
  public UpdateMembershipUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static UpdateMembershipUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new UpdateMembershipUseCase_Factory(membershipRepositoryProvider);
  }

  public static UpdateMembershipUseCase newInstance(MembershipApi membershipRepository) {
    return new UpdateMembershipUseCase(membershipRepository);
  }
}
