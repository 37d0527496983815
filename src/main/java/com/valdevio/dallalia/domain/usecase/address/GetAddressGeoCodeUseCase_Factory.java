/*
 * Lets Dagger create GetAddressGeoCodeUseCase: get() resolves an AddressRepository through the
 * stored provider and passes it to newInstance, which can also be called on its own with a ready
 * repository.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class GetAddressGeoCodeUseCase_Factory implements Factory<GetAddressGeoCodeUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public GetAddressGeoCodeUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public GetAddressGeoCodeUseCase get() {
    // Nothing is cached here; every get() yields a freshly constructed use case.
    return newInstance(addressRepositoryProvider.get());
  }

  public static GetAddressGeoCodeUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new GetAddressGeoCodeUseCase_Factory(addressRepositoryProvider);
  }

  public static GetAddressGeoCodeUseCase newInstance(AddressRepository addressRepository) {
    return new GetAddressGeoCodeUseCase(addressRepository);
  }
}
