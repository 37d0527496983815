/*
 * Dagger factory for GetAddressesUseCase: the constructor stores an AddressRepository provider,
 * get() draws one repository from it, and newInstance wraps that repository in a new use case.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class GetAddressesUseCase_Factory implements Factory<GetAddressesUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public GetAddressesUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public GetAddressesUseCase get() {
    return newInstance(addressRepositoryProvider.get());
  }

  public static GetAddressesUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    // Only wraps the given provider; nothing is resolved until get() runs.
    return new GetAddressesUseCase_Factory(addressRepositoryProvider);
  }

  public static GetAddressesUseCase newInstance(AddressRepository addressRepository) {
    return new GetAddressesUseCase(addressRepository);
  }
}
