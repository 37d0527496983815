/*
 * Supplies a fresh GetDocumentInsuranceUserListUseCase on each get() by resolving a FamilyApi from
 * the held Provider and forwarding it through newInstance, where the constructor is invoked.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

/**
 * Wires GetDocumentInsuranceUserListUseCase to a FamilyApi, unlike the other factories in this
 * package, which take UserApi, DravaVanApi or CertificationApi.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GetDocumentInsuranceUserListUseCase_Factory implements Factory<GetDocumentInsuranceUserListUseCase> {
  private final Provider<FamilyApi> familyRepositoryProvider;

  public GetDocumentInsuranceUserListUseCase_Factory(
      Provider<FamilyApi> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  // No value is cached between calls, so two get() calls give two separate use cases, even if the
  // Provider returns the same FamilyApi both times.
  @Override
  public GetDocumentInsuranceUserListUseCase get() {
    return newInstance(familyRepositoryProvider.get());
  }

  public static GetDocumentInsuranceUserListUseCase_Factory create(
      Provider<FamilyApi> familyRepositoryProvider) {
    return new GetDocumentInsuranceUserListUseCase_Factory(familyRepositoryProvider);
  }

  // Static, so it needs no factory instance or Provider.
  public static GetDocumentInsuranceUserListUseCase newInstance(
      FamilyApi familyRepository) {
    return new GetDocumentInsuranceUserListUseCase(familyRepository);
  }
}
