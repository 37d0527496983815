/*
 * Dagger factory for SaveCurrentAddressUseCase that holds an AddressRepository provider and builds
 * a new use case from it whenever get() is called.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class SaveCurrentAddressUseCase_Factory implements Factory<SaveCurrentAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public SaveCurrentAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public SaveCurrentAddressUseCase get() {
    // The provider lookup happens here rather than in the constructor, so a repository is needed
    // only once a use case is requested.
    return newInstance(addressRepositoryProvider.get());
  }

  public static SaveCurrentAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new SaveCurrentAddressUseCase_Factory(addressRepositoryProvider);
  }

  public static SaveCurrentAddressUseCase newInstance(AddressRepository addressRepository) {
    return new SaveCurrentAddressUseCase(addressRepository);
  }
}
