/*
 * Builds GetDoctorUseCase instances for Dagger from a DoctorRepository provider: create wraps the
 * provider, and get resolves it and passes the repository to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.doctor;

import javax.inject.Provider;

import repository.DoctorRepository;

import dagger.internal.Factory;

public final class GetDoctorUseCase_Factory implements Factory<GetDoctorUseCase> {
  private final Provider<DoctorRepository> doctorRepositoryProvider;

  public GetDoctorUseCase_Factory(Provider<DoctorRepository> doctorRepositoryProvider) {
    this.doctorRepositoryProvider = doctorRepositoryProvider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a repository and constructs a fresh
   * use case.
   */
  @Override
  public GetDoctorUseCase get() {
    return newInstance(doctorRepositoryProvider.get());
  }

  public static GetDoctorUseCase_Factory create(
      Provider<DoctorRepository> doctorRepositoryProvider) {
    return new GetDoctorUseCase_Factory(doctorRepositoryProvider);
  }

  public static GetDoctorUseCase newInstance(DoctorRepository doctorRepository) {
    return new GetDoctorUseCase(doctorRepository);
  }
}
