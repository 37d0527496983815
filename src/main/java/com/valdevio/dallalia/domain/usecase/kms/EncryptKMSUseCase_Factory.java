/*
 * Builds EncryptKMSUseCase objects for Dagger: the factory holds a UserApi provider, and each get
 * call resolves a UserApi from it and passes it to the use case constructor through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.kms;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.remote.UserApi;

public final class EncryptKMSUseCase_Factory implements Factory<EncryptKMSUseCase> {
  private final Provider<UserApi> userRepositoryProvider;

  public EncryptKMSUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EncryptKMSUseCase get() {
    // The provider is resolved here rather than in the constructor, so no UserApi is requested
    // until a use case is asked for.
    return newInstance(userRepositoryProvider.get());
  }

  public static EncryptKMSUseCase_Factory create(Provider<UserApi> userRepositoryProvider) {
    return new EncryptKMSUseCase_Factory(userRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds a UserApi can build the use case without a provider.
   */
  public static EncryptKMSUseCase newInstance(UserApi userRepository) {
    return new EncryptKMSUseCase(userRepository);
  }
}
