/*
 * Produces UpdateCurrentAddressUseCase for Dagger; get() obtains an AddressRepository from the
 * stored provider and hands it to newInstance, which calls the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class UpdateCurrentAddressUseCase_Factory implements Factory<UpdateCurrentAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public UpdateCurrentAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public UpdateCurrentAddressUseCase get() {
    return newInstance(addressRepositoryProvider.get());
  }

  public static UpdateCurrentAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    // Only wraps the provider; construction of the use case waits until get() is called.
    return new UpdateCurrentAddressUseCase_Factory(addressRepositoryProvider);
  }

  public static UpdateCurrentAddressUseCase newInstance(AddressRepository addressRepository) {
    return new UpdateCurrentAddressUseCase(addressRepository);
  }
}
