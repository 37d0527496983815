/*
 * Dagger factory for SmsCertificationUseCase, which depends only on a FamilyRepository. The
 * provider is kept in a final field and resolved each time get is called.
 */
package com.valdevio.dallalia.domain.usecase.family;

import javax.inject.Provider;

import repository.FamilyRepository;

import dagger.internal.Factory;

public final class SmsCertificationUseCase_Factory implements Factory<SmsCertificationUseCase> {
  private final Provider<FamilyRepository> familyRepositoryProvider;

  public SmsCertificationUseCase_Factory(Provider<FamilyRepository> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public SmsCertificationUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static SmsCertificationUseCase_Factory create(
      Provider<FamilyRepository> familyRepositoryProvider) {
    return new SmsCertificationUseCase_Factory(familyRepositoryProvider);
  }

  /**
   * Also lets code that already holds a FamilyRepository build the use case directly, without
   * going through a provider.
   */
  public static SmsCertificationUseCase newInstance(FamilyRepository familyRepository) {
    return new SmsCertificationUseCase(familyRepository);
  }
}
