/*
 * Supplies GetHospitalNoticeListUseCase to Dagger: the HospitalRepository provider passed to
 * create is stored, get resolves it and forwards the repository to newInstance, and newInstance
 * calls the constructor.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import repository.HospitalRepository;

import dagger.internal.Factory;

public final class GetHospitalNoticeListUseCase_Factory implements Factory<GetHospitalNoticeListUseCase> {
  private final Provider<HospitalRepository> hospitalRepositoryProvider;

  public GetHospitalNoticeListUseCase_Factory(
      Provider<HospitalRepository> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  /**
   * The provider is resolved here rather than at construction, so the repository is looked up only
   * when a use case is requested, once per call.
   */
  @Override
  public GetHospitalNoticeListUseCase get() {
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static GetHospitalNoticeListUseCase_Factory create(
      Provider<HospitalRepository> hospitalRepositoryProvider) {
    return new GetHospitalNoticeListUseCase_Factory(hospitalRepositoryProvider);
  }

  public static GetHospitalNoticeListUseCase newInstance(HospitalRepository hospitalRepository) {
    return new GetHospitalNoticeListUseCase(hospitalRepository);
  }
}
