/*
 * Dagger factory that turns a Provider of AddressRepository into PostAddressUseCase instances, one
 * new instance per get() call.
 */
package com.valdevio.dallalia.domain.usecase.address;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.AddressRepository;

public final class PostAddressUseCase_Factory implements Factory<PostAddressUseCase> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public PostAddressUseCase_Factory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public PostAddressUseCase get() {
    return newInstance(addressRepositoryProvider.get());
  }

  public static PostAddressUseCase_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new PostAddressUseCase_Factory(addressRepositoryProvider);
  }

  /**
   * Construction path shared by get() and direct callers; the repository goes straight to the use
   * case constructor.
   */
  public static PostAddressUseCase newInstance(AddressRepository addressRepository) {
    return new PostAddressUseCase(addressRepository);
  }
}
