/*
 * Builds PostFamilyMemberUseCase objects for Dagger from a FamilyRepository provider: create and
 * the constructor keep the provider, get resolves it per call, and newInstance runs the use case's
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import repository.FamilyRepository;

import dagger.internal.Factory;

public final class PostFamilyMemberUseCase_Factory implements Factory<PostFamilyMemberUseCase> {
  private final Provider<FamilyRepository> familyRepositoryProvider;

  public PostFamilyMemberUseCase_Factory(Provider<FamilyRepository> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  /**
   * A new use case is returned on every call; this factory memoizes nothing.
   */
  @Override
  public PostFamilyMemberUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static PostFamilyMemberUseCase_Factory create(
      Provider<FamilyRepository> familyRepositoryProvider) {
    return new PostFamilyMemberUseCase_Factory(familyRepositoryProvider);
  }

  public static PostFamilyMemberUseCase newInstance(FamilyRepository familyRepository) {
    return new PostFamilyMemberUseCase(familyRepository);
  }
}
