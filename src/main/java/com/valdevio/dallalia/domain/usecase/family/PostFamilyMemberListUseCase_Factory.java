/*
 * Supplies PostFamilyMemberListUseCase instances. get() obtains a FamilyApi from the stored
 * provider and hands it to newInstance, which invokes the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

public final class PostFamilyMemberListUseCase_Factory implements Factory<PostFamilyMemberListUseCase> {
  /**
   * Never resolved in the constructor, so the FamilyApi binding is only touched when get() runs.
   */
  private final Provider<FamilyApi> familyRepositoryProvider;

  public PostFamilyMemberListUseCase_Factory(Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public PostFamilyMemberListUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static PostFamilyMemberListUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    return new PostFamilyMemberListUseCase_Factory(familyRepositoryProvider);
  }

  public static PostFamilyMemberListUseCase newInstance(FamilyApi familyRepository) {
    return new PostFamilyMemberListUseCase(familyRepository);
  }
}
