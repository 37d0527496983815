/*
 * Builds PostFamilyShareConnectionUseCase for dependency injection. create() wraps a FamilyApi
 * provider, and each get() resolves that provider and delegates the constructor call to
 * newInstance.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class PostFamilyShareConnectionUseCase_Factory implements Factory<PostFamilyShareConnectionUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  public PostFamilyShareConnectionUseCase_Factory(
      Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public PostFamilyShareConnectionUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static PostFamilyShareConnectionUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    return new PostFamilyShareConnectionUseCase_Factory(familyRepositoryProvider);
  }

  public static PostFamilyShareConnectionUseCase newInstance(FamilyApi familyRepository) {
    // Follows the same construction path as get(), minus the provider, for callers that already
    // hold a FamilyApi.
    return new PostFamilyShareConnectionUseCase(familyRepository);
  }
}
