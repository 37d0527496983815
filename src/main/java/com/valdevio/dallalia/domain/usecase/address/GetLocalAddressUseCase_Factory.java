/*
 * Creates GetLocalAddressUseCase for Dagger by pairing a stored AddressRepository provider with
 * newInstance, which constructs the use case from one repository.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class GetLocalAddressUseCase_Factory implements Factory<GetLocalAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public GetLocalAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public GetLocalAddressUseCase get() {
    // Resolves the dependency and constructs the object in one step, so two get() calls return two
    // distinct use cases.
    return newInstance(addressRepositoryProvider.get());
  }

  public static GetLocalAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new GetLocalAddressUseCase_Factory(addressRepositoryProvider);
  }

  /**
   * Builds the use case without the provider, for when a repository is already at hand.
   */
  public static GetLocalAddressUseCase newInstance(AddressRepository addressRepository) {
    return new GetLocalAddressUseCase(addressRepository);
  }
}
