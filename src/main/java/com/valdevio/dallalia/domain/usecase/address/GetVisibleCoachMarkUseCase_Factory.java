/*
 * Builds GetVisibleCoachMarkUseCase for Dagger; the stored field is a Provider of
 * AddressRepository, which get() consults and passes on to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class GetVisibleCoachMarkUseCase_Factory implements Factory<GetVisibleCoachMarkUseCase> {
  private final Provider<AddressRepository> getAddressRepositoryProvider;

  public GetVisibleCoachMarkUseCase_Factory(
      Provider<AddressRepository> getAddressRepositoryProvider) {
    this.getAddressRepositoryProvider = getAddressRepositoryProvider;
  }

  @Override
  public GetVisibleCoachMarkUseCase get() {
    // Each call makes a new use case wrapping whatever repository the provider returns.
    return newInstance(getAddressRepositoryProvider.get());
  }

  public static GetVisibleCoachMarkUseCase_Factory create(
      Provider<AddressRepository> getAddressRepositoryProvider) {
    return new GetVisibleCoachMarkUseCase_Factory(getAddressRepositoryProvider);
  }

  /**
   * Usable without the factory: it takes the repository itself instead of a provider.
   */
  public static GetVisibleCoachMarkUseCase newInstance(AddressRepository addressRepository) {
    return new GetVisibleCoachMarkUseCase(addressRepository);
  }
}
