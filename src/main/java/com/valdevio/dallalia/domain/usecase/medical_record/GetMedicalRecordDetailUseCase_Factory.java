/*
 * Builds GetMedicalRecordDetailUseCase objects for Dagger: the factory stores a MessageApi
 * provider, and each get call resolves it and passes the MessageApi to the use case constructor
 * through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.medical_record;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.MessageApi;

public final class GetMedicalRecordDetailUseCase_Factory implements Factory<GetMedicalRecordDetailUseCase> {
  /**
   * A MessageApi provider. The reception list and share use case factories take the same
   * dependency type.
   */
  private final Provider<MessageApi> receptionSerRepositoryProvider;

  public GetMedicalRecordDetailUseCase_Factory(
      Provider<MessageApi> receptionSerRepositoryProvider) {
    this.receptionSerRepositoryProvider = receptionSerRepositoryProvider;
  }

  @Override
  public GetMedicalRecordDetailUseCase get() {
    return newInstance(receptionSerRepositoryProvider.get());
  }

  public static GetMedicalRecordDetailUseCase_Factory create(
      Provider<MessageApi> receptionSerRepositoryProvider) {
    return new GetMedicalRecordDetailUseCase_Factory(receptionSerRepositoryProvider);
  }

  public static GetMedicalRecordDetailUseCase newInstance(
      MessageApi receptionSerRepository) {
    return new GetMedicalRecordDetailUseCase(receptionSerRepository);
  }
}
