package com.valdevio.dallalia.domain.usecase.kms;

import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase;
import di.Provider2;
import factory.Factory;
import kms.KmsDecrypter;

/**
 * Supplies KMSDecryptUsecase from two providers. Nothing is cached, so each get() yields a new use
 * case.
 */
public final class KMSDecryptUsecase_Factory implements Factory<KMSDecryptUsecase> {
  private final Provider2<KmsDecrypter> kmsRepositoryProvider;

  private final Provider2<GetKmsTokenUseCase> getKmsTokenUseCaseProvider;

  public KMSDecryptUsecase_Factory(Provider2<KmsDecrypter> kmsRepositoryProvider,
      Provider2<GetKmsTokenUseCase> getKmsTokenUseCaseProvider) {
    this.kmsRepositoryProvider = kmsRepositoryProvider;
    this.getKmsTokenUseCaseProvider = getKmsTokenUseCaseProvider;
  }

  @Override
  public KMSDecryptUsecase get() {
    // Both providers are asked on every call, left to right: KmsDecrypter first, then
    // GetKmsTokenUseCase.
    return newInstance(kmsRepositoryProvider.get(), getKmsTokenUseCaseProvider.get());
  }

  public static KMSDecryptUsecase_Factory create(Provider2<KmsDecrypter> kmsRepositoryProvider,
      Provider2<GetKmsTokenUseCase> getKmsTokenUseCaseProvider) {
    return new KMSDecryptUsecase_Factory(kmsRepositoryProvider, getKmsTokenUseCaseProvider);
  }

  public static KMSDecryptUsecase newInstance(KmsDecrypter kmsRepository,
      GetKmsTokenUseCase getKmsTokenUseCase) {
    return new KMSDecryptUsecase(kmsRepository, getKmsTokenUseCase);
  }
}
