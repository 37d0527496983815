/*
 * Produces GetAddressUseCase objects for Dagger, resolving their single AddressRepository
 * dependency through a Provider held since construction.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class GetAddressUseCase_Factory implements Factory<GetAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public GetAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public GetAddressUseCase get() {
    // The repository is looked up at get() time rather than when the factory is created, and each
    // call results in a new use case.
    return newInstance(addressRepositoryProvider.get());
  }

  public static GetAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new GetAddressUseCase_Factory(addressRepositoryProvider);
  }

  public static GetAddressUseCase newInstance(AddressRepository addressRepository) {
    return new GetAddressUseCase(addressRepository);
  }
}
