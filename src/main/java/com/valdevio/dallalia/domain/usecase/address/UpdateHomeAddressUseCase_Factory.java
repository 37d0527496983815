/*
 * Lets Dagger build UpdateHomeAddressUseCase from a Provider of AddressRepository kept in a final
 * field.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class UpdateHomeAddressUseCase_Factory implements Factory<UpdateHomeAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public UpdateHomeAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public UpdateHomeAddressUseCase get() {
    // Every call resolves the repository anew and returns a separate use case instance.
    return newInstance(addressRepositoryProvider.get());
  }

  public static UpdateHomeAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new UpdateHomeAddressUseCase_Factory(addressRepositoryProvider);
  }

  /**
   * Constructs the use case directly from a repository; get() uses it too, and it can be called
   * without a provider.
   */
  public static UpdateHomeAddressUseCase newInstance(AddressRepository addressRepository) {
    return new UpdateHomeAddressUseCase(addressRepository);
  }
}
