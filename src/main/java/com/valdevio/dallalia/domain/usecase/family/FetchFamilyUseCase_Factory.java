/*
 * Assembles FetchFamilyUseCase from five dependencies, each held behind its own provider: a
 * FamilyApi, two QR use cases, a StringFormatter and a UserSession. create() stores the providers
 * without resolving them. get() resolves all five and passes them by position to newInstance,
 * which calls the use case constructor. The same argument order runs through the constructor,
 * create(), get() and newInstance, and it must stay aligned with FetchFamilyUseCase's own
 * constructor.
 */
package com.valdevio.dallalia.domain.usecase.family;

import app.config.StringFormatter;
import app.config.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.FamilyApi;

import com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase;
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase;

public final class FetchFamilyUseCase_Factory implements Factory<FetchFamilyUseCase> {
  private final Provider<FamilyApi> repositoryProvider;

  /**
   * Supplies the GetQRDataUseCase, which is passed second to the use case constructor.
   */
  private final Provider<GetQRDataUseCase> getQRUrlUseCaseProvider;

  private final Provider<GetEncryptQRUserInfoUseCase> getEncryptQRUSERInfoProvider;

  private final Provider<StringFormatter> birthDateManagerProvider;

  private final Provider<UserSession> userManagerInterceptorProvider;

  public FetchFamilyUseCase_Factory(Provider<FamilyApi> repositoryProvider,
      Provider<GetQRDataUseCase> getQRUrlUseCaseProvider,
      Provider<GetEncryptQRUserInfoUseCase> getEncryptQRUSERInfoProvider,
      Provider<StringFormatter> birthDateManagerProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.getQRUrlUseCaseProvider = getQRUrlUseCaseProvider;
    this.getEncryptQRUSERInfoProvider = getEncryptQRUSERInfoProvider;
    this.birthDateManagerProvider = birthDateManagerProvider;
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
  }

  @Override
  public FetchFamilyUseCase get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order, FamilyApi first and UserSession last. All five types differ, so a misordered argument
    // fails to compile instead of silently swapping values.
    return newInstance(repositoryProvider.get(), getQRUrlUseCaseProvider.get(), getEncryptQRUSERInfoProvider.get(), birthDateManagerProvider.get(), userManagerInterceptorProvider.get());
  }

  public static FetchFamilyUseCase_Factory create(Provider<FamilyApi> repositoryProvider,
      Provider<GetQRDataUseCase> getQRUrlUseCaseProvider,
      Provider<GetEncryptQRUserInfoUseCase> getEncryptQRUSERInfoProvider,
      Provider<StringFormatter> birthDateManagerProvider,
      Provider<UserSession> userManagerInterceptorProvider) {
    return new FetchFamilyUseCase_Factory(repositoryProvider, getQRUrlUseCaseProvider, getEncryptQRUSERInfoProvider, birthDateManagerProvider, userManagerInterceptorProvider);
  }

  public static FetchFamilyUseCase newInstance(FamilyApi repository,
      GetQRDataUseCase getQRUrlUseCase, GetEncryptQRUserInfoUseCase getEncryptQRUSERInfo,
      StringFormatter birthDateManager, UserSession userManagerInterceptor) {
    return new FetchFamilyUseCase(repository, getQRUrlUseCase, getEncryptQRUSERInfo, birthDateManager, userManagerInterceptor);
  }
}
