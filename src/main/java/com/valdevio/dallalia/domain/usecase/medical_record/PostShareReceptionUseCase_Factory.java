/*
 * Builds PostShareReceptionUseCase objects for Dagger from a MessageApi provider. get resolves the
 * provider each time and hands the MessageApi to the use case constructor through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.medical_record;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.MessageApi;

public final class PostShareReceptionUseCase_Factory implements Factory<PostShareReceptionUseCase> {
  private final Provider<MessageApi> medicalRecordRepositoryProvider;

  public PostShareReceptionUseCase_Factory(
      Provider<MessageApi> medicalRecordRepositoryProvider) {
    this.medicalRecordRepositoryProvider = medicalRecordRepositoryProvider;
  }

  @Override
  public PostShareReceptionUseCase get() {
    return newInstance(medicalRecordRepositoryProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so the MessageApi is first requested when get runs.
   */
  public static PostShareReceptionUseCase_Factory create(
      Provider<MessageApi> medicalRecordRepositoryProvider) {
    return new PostShareReceptionUseCase_Factory(medicalRecordRepositoryProvider);
  }

  public static PostShareReceptionUseCase newInstance(MessageApi medicalRecordRepository) {
    return new PostShareReceptionUseCase(medicalRecordRepository);
  }
}
