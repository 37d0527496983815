/*
 * Creates PutFamilyMemberUseCase for dependency injection by resolving a stored FamilyApi provider
 * in get() and passing the result to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class PutFamilyMemberUseCase_Factory implements Factory<PutFamilyMemberUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  public PutFamilyMemberUseCase_Factory(Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public PutFamilyMemberUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static PutFamilyMemberUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    // Wraps the provider only; no FamilyApi is requested until get() is called.
    return new PutFamilyMemberUseCase_Factory(familyRepositoryProvider);
  }

  public static PutFamilyMemberUseCase newInstance(FamilyApi familyRepository) {
    return new PutFamilyMemberUseCase(familyRepository);
  }
}
