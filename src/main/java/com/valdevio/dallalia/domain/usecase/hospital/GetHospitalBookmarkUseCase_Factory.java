package com.valdevio.dallalia.domain.usecase.hospital;

import Jp.a_2;

import Lo.d_2;

import coroutine.SuspendKeyLookup;

/**
 * The use case takes a SuspendKeyLookup, stored under the field name
 * hospitalBookmarkRepositoryProvider. The provider is queried once per get() and its result passed
 * unchanged to the constructor.
 */
public final class GetHospitalBookmarkUseCase_Factory implements d_2<GetHospitalBookmarkUseCase> {
  private final a_2<SuspendKeyLookup> hospitalBookmarkRepositoryProvider;

  public GetHospitalBookmarkUseCase_Factory(
      a_2<SuspendKeyLookup> hospitalBookmarkRepositoryProvider) {
    this.hospitalBookmarkRepositoryProvider = hospitalBookmarkRepositoryProvider;
  }

  @Override
  public GetHospitalBookmarkUseCase get() {
    return newInstance(hospitalBookmarkRepositoryProvider.get());
  }

  public static GetHospitalBookmarkUseCase_Factory create(
      a_2<SuspendKeyLookup> hospitalBookmarkRepositoryProvider) {
    return new GetHospitalBookmarkUseCase_Factory(hospitalBookmarkRepositoryProvider);
  }

  public static GetHospitalBookmarkUseCase newInstance(
      SuspendKeyLookup hospitalBookmarkRepository) {
    return new GetHospitalBookmarkUseCase(hospitalBookmarkRepository);
  }
}
