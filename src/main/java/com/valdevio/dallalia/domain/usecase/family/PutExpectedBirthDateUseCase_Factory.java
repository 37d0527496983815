/*
 * Produces PutExpectedBirthDateUseCase objects from a FamilyApi provider. The constructor stores
 * the provider, and get() resolves it and builds the use case via newInstance.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class PutExpectedBirthDateUseCase_Factory implements Factory<PutExpectedBirthDateUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  public PutExpectedBirthDateUseCase_Factory(Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public PutExpectedBirthDateUseCase get() {
    // Every call returns a new use case, and the FamilyApi is fetched from the provider again each
    // time.
    return newInstance(familyRepositoryProvider.get());
  }

  public static PutExpectedBirthDateUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    return new PutExpectedBirthDateUseCase_Factory(familyRepositoryProvider);
  }

  public static PutExpectedBirthDateUseCase newInstance(FamilyApi familyRepository) {
    return new PutExpectedBirthDateUseCase(familyRepository);
  }
}
