package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import app.remote.HospitalApi;

public final class PostHospitalServiceWantUseCase_Factory implements d_2<PostHospitalServiceWantUseCase> {
  private final a_2<HospitalApi> hospitalRepositoryProvider;

  public PostHospitalServiceWantUseCase_Factory(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    this.hospitalRepositoryProvider = hospitalRepositoryProvider;
  }

  @Override
  public PostHospitalServiceWantUseCase get() {
    // The HospitalApi is requested from the provider on each call, and a new
    // PostHospitalServiceWantUseCase is built around it each time.
    return newInstance(hospitalRepositoryProvider.get());
  }

  public static PostHospitalServiceWantUseCase_Factory create(
      a_2<HospitalApi> hospitalRepositoryProvider) {
    return new PostHospitalServiceWantUseCase_Factory(hospitalRepositoryProvider);
  }

  public static PostHospitalServiceWantUseCase newInstance(HospitalApi hospitalRepository) {
    return new PostHospitalServiceWantUseCase(hospitalRepository);
  }
}
