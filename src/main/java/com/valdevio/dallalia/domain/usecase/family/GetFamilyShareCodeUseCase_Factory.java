/*
 * Creates GetFamilyShareCodeUseCase for dependency injection. A FamilyApi provider is kept at
 * construction and resolved on each get(), whose result goes to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class GetFamilyShareCodeUseCase_Factory implements Factory<GetFamilyShareCodeUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  public GetFamilyShareCodeUseCase_Factory(Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public GetFamilyShareCodeUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static GetFamilyShareCodeUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    // Static counterpart to the constructor; it resolves nothing and leaves the FamilyApi lookup
    // to get().
    return new GetFamilyShareCodeUseCase_Factory(familyRepositoryProvider);
  }

  public static GetFamilyShareCodeUseCase newInstance(FamilyApi familyRepository) {
    return new GetFamilyShareCodeUseCase(familyRepository);
  }
}
