/*
 * Builds KMSDecryptUsecase objects for Dagger from two providers, one for KmsDecrypter and one for
 * GetKmsTokenUseCase. Each get call resolves both providers and hands the results to newInstance,
 * which passes them to the use case constructor in that order.
 */
package com.valdevio.dallalia.domain.usecase.kms;

import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import kms.KmsDecrypter;

public final class KMSDecryptUsecase_Factory implements Factory<KMSDecryptUsecase> {
  private final Provider<KmsDecrypter> kmsRepositoryProvider;

  private final Provider<GetKmsTokenUseCase> getKmsTokenUseCaseProvider;

  public KMSDecryptUsecase_Factory(Provider<KmsDecrypter> kmsRepositoryProvider,
      Provider<GetKmsTokenUseCase> getKmsTokenUseCaseProvider) {
    this.kmsRepositoryProvider = kmsRepositoryProvider;
    this.getKmsTokenUseCaseProvider = getKmsTokenUseCaseProvider;
  }

  @Override
  public KMSDecryptUsecase get() {
    // The decrypter is resolved before the token use case. newInstance passes both by position, so
    // this order must match the KMSDecryptUsecase constructor's parameter order.
    return newInstance(kmsRepositoryProvider.get(), getKmsTokenUseCaseProvider.get());
  }

  public static KMSDecryptUsecase_Factory create(Provider<KmsDecrypter> kmsRepositoryProvider,
      Provider<GetKmsTokenUseCase> getKmsTokenUseCaseProvider) {
    return new KMSDecryptUsecase_Factory(kmsRepositoryProvider, getKmsTokenUseCaseProvider);
  }

  public static KMSDecryptUsecase newInstance(KmsDecrypter kmsRepository,
      GetKmsTokenUseCase getKmsTokenUseCase) {
    return new KMSDecryptUsecase(kmsRepository, getKmsTokenUseCase);
  }
}
