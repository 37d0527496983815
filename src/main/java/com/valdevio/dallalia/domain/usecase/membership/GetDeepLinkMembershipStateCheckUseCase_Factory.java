/*
 * Wires GetDeepLinkMembershipStateCheckUseCase into Dagger. A factory instance holds a Provider of
 * MembershipApi, and each get() resolves it and builds a new use case through the static
 * newInstance helper.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class GetDeepLinkMembershipStateCheckUseCase_Factory implements Factory<GetDeepLinkMembershipStateCheckUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public GetDeepLinkMembershipStateCheckUseCase_Factory(
      Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  /**
   * A new use case object is constructed per get() call, and only the MembershipApi it receives
   * may be shared, depending on how the provider is bound.
   */
  @Override
  public GetDeepLinkMembershipStateCheckUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  public static GetDeepLinkMembershipStateCheckUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new GetDeepLinkMembershipStateCheckUseCase_Factory(membershipRepositoryProvider);
  }

  public static GetDeepLinkMembershipStateCheckUseCase newInstance(
      MembershipApi membershipRepository) {
    return new GetDeepLinkMembershipStateCheckUseCase(membershipRepository);
  }
}
