/*
 * Supplies PostHospitalPushSettingListUseCase instances for dependency injection by holding a
 * Provider of HospitalPushApi and, on every get(), resolving it and passing the result to
 * newInstance, which constructs a new use case around it.
 */
package com.valdevio.dallalia.domain.usecase.hospital.setting;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.HospitalPushApi;

public final class PostHospitalPushSettingListUseCase_Factory implements Factory<PostHospitalPushSettingListUseCase> {
  private final Provider<HospitalPushApi> pushSettingHospitalRepositoryProvider;

  public PostHospitalPushSettingListUseCase_Factory(
      Provider<HospitalPushApi> pushSettingHospitalRepositoryProvider) {
    this.pushSettingHospitalRepositoryProvider = pushSettingHospitalRepositoryProvider;
  }

  @Override
  public PostHospitalPushSettingListUseCase get() {
    return newInstance(pushSettingHospitalRepositoryProvider.get());
  }

  public static PostHospitalPushSettingListUseCase_Factory create(
      Provider<HospitalPushApi> pushSettingHospitalRepositoryProvider) {
    return new PostHospitalPushSettingListUseCase_Factory(pushSettingHospitalRepositoryProvider);
  }

  /**
   * Static so a caller that already has a HospitalPushApi can build the use case directly without
   * any provider.
   */
  public static PostHospitalPushSettingListUseCase newInstance(
      HospitalPushApi pushSettingHospitalRepository) {
    return new PostHospitalPushSettingListUseCase(pushSettingHospitalRepository);
  }
}
