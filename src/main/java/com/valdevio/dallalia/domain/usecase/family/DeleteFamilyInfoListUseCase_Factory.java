/*
 * Builds DeleteFamilyInfoListUseCase from a FamilyApi provider. The constructor stores the
 * provider, and get() resolves it and forwards the API to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class DeleteFamilyInfoListUseCase_Factory implements Factory<DeleteFamilyInfoListUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  public DeleteFamilyInfoListUseCase_Factory(Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public DeleteFamilyInfoListUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static DeleteFamilyInfoListUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    return new DeleteFamilyInfoListUseCase_Factory(familyRepositoryProvider);
  }

  /**
   * Takes an already resolved FamilyApi, so callers that skip injection construct the use case the
   * same way get() does.
   */
  public static DeleteFamilyInfoListUseCase newInstance(FamilyApi familyRepository) {
    return new DeleteFamilyInfoListUseCase(familyRepository);
  }
}
