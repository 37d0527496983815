/*
 * Builds KMSEncryptUsecase objects for Dagger from a KmsDecrypter provider and a
 * GetKmsTokenUseCase provider, the same dependency types KMSDecryptUsecase_Factory takes. Each get
 * call resolves both providers and passes the results through newInstance to the use case
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.kms;

import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import kms.KmsDecrypter;

public final class KMSEncryptUsecase_Factory implements Factory<KMSEncryptUsecase> {
  private final Provider<KmsDecrypter> kmsRepositoryProvider;

  private final Provider<GetKmsTokenUseCase> getKmsTokenUseCaseProvider;

  public KMSEncryptUsecase_Factory(Provider<KmsDecrypter> kmsRepositoryProvider,
      Provider<GetKmsTokenUseCase> getKmsTokenUseCaseProvider) {
    this.kmsRepositoryProvider = kmsRepositoryProvider;
    this.getKmsTokenUseCaseProvider = getKmsTokenUseCaseProvider;
  }

  @Override
  public KMSEncryptUsecase get() {
    // Both providers are resolved on every call, so each returned use case gets whatever instances
    // the providers supply at that moment. The order follows the constructor's parameter order.
    return newInstance(kmsRepositoryProvider.get(), getKmsTokenUseCaseProvider.get());
  }

  public static KMSEncryptUsecase_Factory create(Provider<KmsDecrypter> kmsRepositoryProvider,
      Provider<GetKmsTokenUseCase> getKmsTokenUseCaseProvider) {
    return new KMSEncryptUsecase_Factory(kmsRepositoryProvider, getKmsTokenUseCaseProvider);
  }

  public static KMSEncryptUsecase newInstance(KmsDecrypter kmsRepository,
      GetKmsTokenUseCase getKmsTokenUseCase) {
    return new KMSEncryptUsecase(kmsRepository, getKmsTokenUseCase);
  }
}
