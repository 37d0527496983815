/*
 * Supplies DeletePaymentUseCase instances through Dagger's Factory interface. Its single
 * MembershipApi dependency comes from a stored provider and is passed to the use case constructor
 * by newInstance.
 */
package com.valdevio.dallalia.domain.usecase.membership;

import javax.inject.Provider;

import dagger.internal.Factory;

import membership.api.MembershipApi;

public final class DeletePaymentUseCase_Factory implements Factory<DeletePaymentUseCase> {
  private final Provider<MembershipApi> membershipRepositoryProvider;

  public DeletePaymentUseCase_Factory(Provider<MembershipApi> membershipRepositoryProvider) {
    this.membershipRepositoryProvider = membershipRepositoryProvider;
  }

  @Override
  public DeletePaymentUseCase get() {
    return newInstance(membershipRepositoryProvider.get());
  }

  /**
   * create only wraps the provider, and no MembershipApi is fetched and no use case built until
   * get() runs.
   */
  public static DeletePaymentUseCase_Factory create(
      Provider<MembershipApi> membershipRepositoryProvider) {
    return new DeletePaymentUseCase_Factory(membershipRepositoryProvider);
  }

  public static DeletePaymentUseCase newInstance(MembershipApi membershipRepository) {
    return new DeletePaymentUseCase(membershipRepository);
  }
}
