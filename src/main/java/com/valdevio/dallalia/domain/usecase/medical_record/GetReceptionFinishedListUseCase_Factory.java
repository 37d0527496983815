/*
 * Builds GetReceptionFinishedListUseCase objects for Dagger from a MessageApi provider. get
 * resolves the provider on every call and forwards the MessageApi to the use case constructor via
 * newInstance.
 */
package com.valdevio.dallalia.domain.usecase.medical_record;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.MessageApi;

public final class GetReceptionFinishedListUseCase_Factory implements Factory<GetReceptionFinishedListUseCase> {
  private final Provider<MessageApi> medicalRecordRepositoryProvider;

  public GetReceptionFinishedListUseCase_Factory(
      Provider<MessageApi> medicalRecordRepositoryProvider) {
    this.medicalRecordRepositoryProvider = medicalRecordRepositoryProvider;
  }

  @Override
  public GetReceptionFinishedListUseCase get() {
    // Constructs a new use case per call. Whether successive calls share a MessageApi is decided
    // by the provider's binding, not here.
    return newInstance(medicalRecordRepositoryProvider.get());
  }

  public static GetReceptionFinishedListUseCase_Factory create(
      Provider<MessageApi> medicalRecordRepositoryProvider) {
    return new GetReceptionFinishedListUseCase_Factory(medicalRecordRepositoryProvider);
  }

  public static GetReceptionFinishedListUseCase newInstance(
      MessageApi medicalRecordRepository) {
    return new GetReceptionFinishedListUseCase(medicalRecordRepository);
  }
}
