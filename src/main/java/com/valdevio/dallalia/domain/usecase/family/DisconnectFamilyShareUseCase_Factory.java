package com.valdevio.dallalia.domain.usecase.family;

import inject.Provider2;

import binding.Factory;

import app.remote.FamilyApi;

public final class DisconnectFamilyShareUseCase_Factory implements Factory<DisconnectFamilyShareUseCase> {
  private final Provider2<FamilyApi> familyRepositoryProvider;

  /**
   * Construction is cheap because FamilyApi is not requested here, only later in get().
   */
  public DisconnectFamilyShareUseCase_Factory(Provider2<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public DisconnectFamilyShareUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static DisconnectFamilyShareUseCase_Factory create(
      Provider2<FamilyApi> familyRepositoryProvider) {
    return new DisconnectFamilyShareUseCase_Factory(familyRepositoryProvider);
  }

  /**
   * Direct path for callers holding a FamilyApi. get() also delegates here.
   */
  public static DisconnectFamilyShareUseCase newInstance(FamilyApi familyRepository) {
    return new DisconnectFamilyShareUseCase(familyRepository);
  }
}
