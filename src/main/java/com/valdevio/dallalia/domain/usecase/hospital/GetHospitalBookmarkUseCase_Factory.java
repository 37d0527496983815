/*
 * Supplies GetHospitalBookmarkUseCase instances to Dagger. Its only dependency is a
 * SuspendKeyLookup provider, which is read on each get() call and passed to the use case
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.hospital;

import javax.inject.Provider;

import dagger.internal.Factory;

import coroutine.SuspendKeyLookup;

public final class GetHospitalBookmarkUseCase_Factory implements Factory<GetHospitalBookmarkUseCase> {
  /**
   * Typed as a SuspendKeyLookup provider, because that is the type the use case constructor takes
   * through newInstance.
   */
  private final Provider<SuspendKeyLookup> hospitalBookmarkRepositoryProvider;

  public GetHospitalBookmarkUseCase_Factory(
      Provider<SuspendKeyLookup> hospitalBookmarkRepositoryProvider) {
    this.hospitalBookmarkRepositoryProvider = hospitalBookmarkRepositoryProvider;
  }

  @Override
  public GetHospitalBookmarkUseCase get() {
    return newInstance(hospitalBookmarkRepositoryProvider.get());
  }

  public static GetHospitalBookmarkUseCase_Factory create(
      Provider<SuspendKeyLookup> hospitalBookmarkRepositoryProvider) {
    return new GetHospitalBookmarkUseCase_Factory(hospitalBookmarkRepositoryProvider);
  }

  /**
   * Accepts the SuspendKeyLookup directly; get() calls this with the provider's result.
   */
  public static GetHospitalBookmarkUseCase newInstance(
      SuspendKeyLookup hospitalBookmarkRepository) {
    return new GetHospitalBookmarkUseCase(hospitalBookmarkRepository);
  }
}
