/*
 * Builds GetReceptionInProgressListUseCase objects for Dagger: the factory keeps a MessageApi
 * provider, and each get call resolves it and passes the MessageApi to newInstance, which calls
 * the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.medical_record;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.MessageApi;

public final class GetReceptionInProgressListUseCase_Factory implements Factory<GetReceptionInProgressListUseCase> {
  private final Provider<MessageApi> medicalRecordRepositoryProvider;

  public GetReceptionInProgressListUseCase_Factory(
      Provider<MessageApi> medicalRecordRepositoryProvider) {
    this.medicalRecordRepositoryProvider = medicalRecordRepositoryProvider;
  }

  @Override
  public GetReceptionInProgressListUseCase get() {
    return newInstance(medicalRecordRepositoryProvider.get());
  }

  public static GetReceptionInProgressListUseCase_Factory create(
      Provider<MessageApi> medicalRecordRepositoryProvider) {
    return new GetReceptionInProgressListUseCase_Factory(medicalRecordRepositoryProvider);
  }

  /**
   * Static, so a use case can be built straight from a MessageApi without a provider. This is also
   * the path get uses.
   */
  public static GetReceptionInProgressListUseCase newInstance(
      MessageApi medicalRecordRepository) {
    return new GetReceptionInProgressListUseCase(medicalRecordRepository);
  }
}
