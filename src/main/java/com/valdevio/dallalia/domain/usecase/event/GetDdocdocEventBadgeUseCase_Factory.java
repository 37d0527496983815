/*
 * Creates GetDdocdocEventBadgeUseCase instances for dependency injection from a
 * DdocdocEventRepository provider. get() resolves the repository and builds the use case through
 * newInstance.
 */
package com.valdevio.dallalia.domain.usecase.event;

import javax.inject.Provider;

import dagger.internal.Factory;

import event.DdocdocEventRepository;

public final class GetDdocdocEventBadgeUseCase_Factory implements Factory<GetDdocdocEventBadgeUseCase> {
  private final Provider<DdocdocEventRepository> ddocdocEventRepositoryProvider;

  public GetDdocdocEventBadgeUseCase_Factory(
      Provider<DdocdocEventRepository> ddocdocEventRepositoryProvider) {
    this.ddocdocEventRepositoryProvider = ddocdocEventRepositoryProvider;
  }

  @Override
  public GetDdocdocEventBadgeUseCase get() {
    // The repository is requested here, not when the factory is constructed, so any failure in
    // building it surfaces on get().
    return newInstance(ddocdocEventRepositoryProvider.get());
  }

  public static GetDdocdocEventBadgeUseCase_Factory create(
      Provider<DdocdocEventRepository> ddocdocEventRepositoryProvider) {
    return new GetDdocdocEventBadgeUseCase_Factory(ddocdocEventRepositoryProvider);
  }

  public static GetDdocdocEventBadgeUseCase newInstance(
      DdocdocEventRepository ddocdocEventRepository) {
    return new GetDdocdocEventBadgeUseCase(ddocdocEventRepository);
  }
}
