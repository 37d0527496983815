/*
 * Supplies PutAddressUseCase objects to Dagger, resolving the AddressRepository through the
 * provider stored at construction.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class PutAddressUseCase_Factory implements Factory<PutAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public PutAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public PutAddressUseCase get() {
    // Delegates to newInstance with the repository the provider returns now; no instance is kept
    // between calls.
    return newInstance(addressRepositoryProvider.get());
  }

  public static PutAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new PutAddressUseCase_Factory(addressRepositoryProvider);
  }

  public static PutAddressUseCase newInstance(AddressRepository addressRepository) {
    return new PutAddressUseCase(addressRepository);
  }
}
