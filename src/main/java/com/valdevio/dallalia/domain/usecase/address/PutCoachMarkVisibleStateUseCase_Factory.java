/*
 * Creates PutCoachMarkVisibleStateUseCase for Dagger: create() wraps an AddressRepository provider
 * in this factory, get() resolves a repository, and newInstance builds the use case around it.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class PutCoachMarkVisibleStateUseCase_Factory implements Factory<PutCoachMarkVisibleStateUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public PutCoachMarkVisibleStateUseCase_Factory(
      Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public PutCoachMarkVisibleStateUseCase get() {
    // Each call goes back to the provider and constructs a fresh use case, so no state carries
    // over between calls here.
    return newInstance(addressRepositoryProvider.get());
  }

  public static PutCoachMarkVisibleStateUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new PutCoachMarkVisibleStateUseCase_Factory(addressRepositoryProvider);
  }

  public static PutCoachMarkVisibleStateUseCase newInstance(AddressRepository addressRepository) {
    return new PutCoachMarkVisibleStateUseCase(addressRepository);
  }
}
