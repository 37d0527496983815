/*
 * Provides GetMembershipManagementUseCase instances. get() asks the stored provider for a
 * MembershipApi and passes it to newInstance, which invokes the use case constructor with that
 * single argument.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetMembershipManagementUseCase_Factory implements Factory<GetMembershipManagementUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public GetMembershipManagementUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public GetMembershipManagementUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  /**
   * This static entry point for wiring code builds the factory around the provider without
   * creating any use case yet.
   */
  public static GetMembershipManagementUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetMembershipManagementUseCase_Factory(membershipRepositoryProvider);
  }

  public static GetMembershipManagementUseCase newInstance(MembershipApi membershipRepository) {
    return new GetMembershipManagementUseCase(membershipRepository);
  }
}
