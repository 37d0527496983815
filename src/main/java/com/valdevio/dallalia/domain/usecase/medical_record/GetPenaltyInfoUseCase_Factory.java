package com.valdevio.dallalia.domain.usecase.medical_record;

import provider.Provider2;

import repository.MedicalRecordRepository;

import injection.Factory;

public final class GetPenaltyInfoUseCase_Factory implements Factory<GetPenaltyInfoUseCase> {
  private final Provider2<MedicalRecordRepository> medicalRecordRepositoryProvider;

  public GetPenaltyInfoUseCase_Factory(
      Provider2<MedicalRecordRepository> medicalRecordRepositoryProvider) {
    this.medicalRecordRepositoryProvider = medicalRecordRepositoryProvider;
  }

  /**
   * Asks the provider for a repository on each call, so every call yields a separate use case.
   */
  @Override
  public GetPenaltyInfoUseCase get() {
    return newInstance(medicalRecordRepositoryProvider.get());
  }

  /**
   * Keeps the provider without calling it; nothing is resolved until get().
   */
  public static GetPenaltyInfoUseCase_Factory create(
      Provider2<MedicalRecordRepository> medicalRecordRepositoryProvider) {
    return new GetPenaltyInfoUseCase_Factory(medicalRecordRepositoryProvider);
  }

  /**
   * Skips the provider, so the caller supplies the repository directly.
   */
  public static GetPenaltyInfoUseCase newInstance(
      MedicalRecordRepository medicalRecordRepository) {
    return new GetPenaltyInfoUseCase(medicalRecordRepository);
  }
}
