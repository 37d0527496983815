package com.valdevio.dallalia.domain.usecase.family;

import inject.Provider2;

import binding.Factory;

import app.remote.FamilyApi;

public final class DeleteFamilyInfoListUseCase_Factory implements Factory<DeleteFamilyInfoListUseCase> {
  private final Provider2<FamilyApi> familyRepositoryProvider;

  /**
   * Stores the provider without calling it, so FamilyApi is resolved only when get() runs.
   */
  public DeleteFamilyInfoListUseCase_Factory(Provider2<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public DeleteFamilyInfoListUseCase get() {
    // Each call produces a new DeleteFamilyInfoListUseCase around the provider's current
    // FamilyApi.
    return newInstance(familyRepositoryProvider.get());
  }

  public static DeleteFamilyInfoListUseCase_Factory create(
      Provider2<FamilyApi> familyRepositoryProvider) {
    return new DeleteFamilyInfoListUseCase_Factory(familyRepositoryProvider);
  }

  public static DeleteFamilyInfoListUseCase newInstance(FamilyApi familyRepository) {
    return new DeleteFamilyInfoListUseCase(familyRepository);
  }
}
