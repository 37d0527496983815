/*
 * Builds DeleteAddressRealmUseCase objects for Dagger: the factory keeps a Provider of
 * AddressRepository, and get() pulls a repository from it and hands it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class DeleteAddressRealmUseCase_Factory implements Factory<DeleteAddressRealmUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public DeleteAddressRealmUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public DeleteAddressRealmUseCase get() {
    // The provider is asked again on every call, and a new use case is constructed each time, so
    // callers never share an instance through this factory.
    return newInstance(addressRepositoryProvider.get());
  }

  public static DeleteAddressRealmUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new DeleteAddressRealmUseCase_Factory(addressRepositoryProvider);
  }

  public static DeleteAddressRealmUseCase newInstance(AddressRepository addressRepository) {
    return new DeleteAddressRealmUseCase(addressRepository);
  }
}
