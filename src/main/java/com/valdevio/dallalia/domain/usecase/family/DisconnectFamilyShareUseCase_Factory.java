/*
 * Produces DisconnectFamilyShareUseCase objects for dependency injection. create() wraps a
 * FamilyApi provider, and get() resolves it and delegates construction to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class DisconnectFamilyShareUseCase_Factory implements Factory<DisconnectFamilyShareUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  public DisconnectFamilyShareUseCase_Factory(Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public DisconnectFamilyShareUseCase get() {
    // Each call builds a separate use case and asks the provider again for the FamilyApi.
    return newInstance(familyRepositoryProvider.get());
  }

  public static DisconnectFamilyShareUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    return new DisconnectFamilyShareUseCase_Factory(familyRepositoryProvider);
  }

  public static DisconnectFamilyShareUseCase newInstance(FamilyApi familyRepository) {
    return new DisconnectFamilyShareUseCase(familyRepository);
  }
}
