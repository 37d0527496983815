/*
 * Creates GetPenaltyInfoUseCase instances backed by a MedicalRecordRepository: create wraps the
 * provider in a new factory, get resolves the provider on each call, and newInstance constructs
 * the use case around the result.
 */
package com.valdevio.dallalia.domain.usecase.medical_record;

import javax.inject.Provider;

import repository.MedicalRecordRepository;

import dagger.internal.Factory;

public final class GetPenaltyInfoUseCase_Factory implements Factory<GetPenaltyInfoUseCase> {
  private final Provider<MedicalRecordRepository> medicalRecordRepositoryProvider;

  public GetPenaltyInfoUseCase_Factory(
      Provider<MedicalRecordRepository> medicalRecordRepositoryProvider) {
    this.medicalRecordRepositoryProvider = medicalRecordRepositoryProvider;
  }

  /**
   * No instance is cached: any scoping comes from the repository provider, while the use case
   * itself is new on every call.
   */
  @Override
  public GetPenaltyInfoUseCase get() {
    return newInstance(medicalRecordRepositoryProvider.get());
  }

  public static GetPenaltyInfoUseCase_Factory create(
      Provider<MedicalRecordRepository> medicalRecordRepositoryProvider) {
    return new GetPenaltyInfoUseCase_Factory(medicalRecordRepositoryProvider);
  }

  public static GetPenaltyInfoUseCase newInstance(
      MedicalRecordRepository medicalRecordRepository) {
    return new GetPenaltyInfoUseCase(medicalRecordRepository);
  }
}
