package com.valdevio.dallalia.domain.usecase.doctor;

import provider.Provider2;

import repository.DoctorRepository;

import injection.Factory;

public final class GetDoctorUseCase_Factory implements Factory<GetDoctorUseCase> {
  private final Provider2<DoctorRepository> doctorRepositoryProvider;

  public GetDoctorUseCase_Factory(Provider2<DoctorRepository> doctorRepositoryProvider) {
    this.doctorRepositoryProvider = doctorRepositoryProvider;
  }

  /**
   * Asks the provider for a repository on each call, so every call yields a separate use case.
   */
  @Override
  public GetDoctorUseCase get() {
    return newInstance(doctorRepositoryProvider.get());
  }

  /**
   * Keeps the provider without calling it; nothing is resolved until get().
   */
  public static GetDoctorUseCase_Factory create(
      Provider2<DoctorRepository> doctorRepositoryProvider) {
    return new GetDoctorUseCase_Factory(doctorRepositoryProvider);
  }

  public static GetDoctorUseCase newInstance(DoctorRepository doctorRepository) {
    return new GetDoctorUseCase(doctorRepository);
  }
}
