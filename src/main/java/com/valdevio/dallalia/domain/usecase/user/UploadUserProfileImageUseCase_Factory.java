/*
 * Makes a new UploadUserProfileImageUseCase on each get() from a UserApi fetched out of the stored
 * Provider and forwarded through newInstance, where the constructor is called.
 */
package com.valdevio.dallalia.domain.usecase.user;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.UserApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UploadUserProfileImageUseCase_Factory implements Factory<UploadUserProfileImageUseCase> {
  // Final and set once in the constructor; it is never null-checked, so a null Provider fails only
  // inside get().
  private final Provider<UserApi> userRepositoryProvider;

  public UploadUserProfileImageUseCase_Factory(Provider<UserApi> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UploadUserProfileImageUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static UploadUserProfileImageUseCase_Factory create(
      Provider<UserApi> userRepositoryProvider) {
    return new UploadUserProfileImageUseCase_Factory(userRepositoryProvider);
  }

  public static UploadUserProfileImageUseCase newInstance(UserApi userRepository) {
    return new UploadUserProfileImageUseCase(userRepository);
  }
}
