/*
 * Supplies DeleteAddressUseCase instances to Dagger from a stored AddressRepository provider;
 * create() wraps a provider in a factory, and newInstance() builds the use case directly from a
 * repository.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class DeleteAddressUseCase_Factory implements Factory<DeleteAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public DeleteAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public DeleteAddressUseCase get() {
    // Each call fetches a repository from the provider at that moment, so the provider decides
    // whether the repository is shared.
    return newInstance(addressRepositoryProvider.get());
  }

  public static DeleteAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new DeleteAddressUseCase_Factory(addressRepositoryProvider);
  }

  public static DeleteAddressUseCase newInstance(AddressRepository addressRepository) {
    return new DeleteAddressUseCase(addressRepository);
  }
}
