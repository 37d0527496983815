package com.valdevio.dallalia.domain.usecase.family;

import app.config.StringFormatter;
import app.config.UserSession;

import inject.Provider2;

import binding.Factory;

import app.remote.FamilyApi;

import com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase;
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase;

/**
 * Assembles FetchFamilyUseCase from five dependencies. Each sits behind its own provider, so none
 * is resolved until get().
 */
public final class FetchFamilyUseCase_Factory implements Factory<FetchFamilyUseCase> {
  private final Provider2<FamilyApi> repositoryProvider;

  private final Provider2<GetQRDataUseCase> getQRUrlUseCaseProvider;

  private final Provider2<GetEncryptQRUserInfoUseCase> getEncryptQRUSERInfoProvider;

  private final Provider2<StringFormatter> birthDateManagerProvider;

  private final Provider2<UserSession> userManagerInterceptorProvider;

  public FetchFamilyUseCase_Factory(Provider2<FamilyApi> repositoryProvider,
      Provider2<GetQRDataUseCase> getQRUrlUseCaseProvider,
      Provider2<GetEncryptQRUserInfoUseCase> getEncryptQRUSERInfoProvider,
      Provider2<StringFormatter> birthDateManagerProvider,
      Provider2<UserSession> userManagerInterceptorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.getQRUrlUseCaseProvider = getQRUrlUseCaseProvider;
    this.getEncryptQRUSERInfoProvider = getEncryptQRUSERInfoProvider;
    this.birthDateManagerProvider = birthDateManagerProvider;
    this.userManagerInterceptorProvider = userManagerInterceptorProvider;
  }

  @Override
  public FetchFamilyUseCase get() {
    // All five providers are queried on every call, left to right. If one throws, the later
    // providers are never asked and no use case is built.
    return newInstance(repositoryProvider.get(), getQRUrlUseCaseProvider.get(), getEncryptQRUSERInfoProvider.get(), birthDateManagerProvider.get(), userManagerInterceptorProvider.get());
  }

  public static FetchFamilyUseCase_Factory create(Provider2<FamilyApi> repositoryProvider,
      Provider2<GetQRDataUseCase> getQRUrlUseCaseProvider,
      Provider2<GetEncryptQRUserInfoUseCase> getEncryptQRUSERInfoProvider,
      Provider2<StringFormatter> birthDateManagerProvider,
      Provider2<UserSession> userManagerInterceptorProvider) {
    return new FetchFamilyUseCase_Factory(repositoryProvider, getQRUrlUseCaseProvider, getEncryptQRUSERInfoProvider, birthDateManagerProvider, userManagerInterceptorProvider);
  }

  /**
   * All five parameter types differ, so passing them in the wrong order fails to compile instead
   * of swapping dependencies. Parameter names do not match their types, so wire by type.
   */
  public static FetchFamilyUseCase newInstance(FamilyApi repository,
      GetQRDataUseCase getQRUrlUseCase, GetEncryptQRUserInfoUseCase getEncryptQRUSERInfo,
      StringFormatter birthDateManager, UserSession userManagerInterceptor) {
    return new FetchFamilyUseCase(repository, getQRUrlUseCase, getEncryptQRUSERInfo, birthDateManager, userManagerInterceptor);
  }
}
