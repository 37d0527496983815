/*
 * Dagger factory for PostPasswordEnrollUseCase. The DocumentRepository provider is stored at
 * construction, and each get call resolves it and forwards the repository to newInstance, which
 * calls the use case's constructor.
 */
package com.valdevio.dallalia.domain.usecase.document;

import javax.inject.Provider;

import dagger.internal.Factory;

import documentstore.DocumentRepository;

public final class PostPasswordEnrollUseCase_Factory implements Factory<PostPasswordEnrollUseCase> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public PostPasswordEnrollUseCase_Factory(
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  /**
   * Whether the same repository comes back on each call depends on the provider, but this factory
   * always builds a new use case.
   */
  @Override
  public PostPasswordEnrollUseCase get() {
    return newInstance(documentRepositoryProvider.get());
  }

  public static PostPasswordEnrollUseCase_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new PostPasswordEnrollUseCase_Factory(documentRepositoryProvider);
  }

  public static PostPasswordEnrollUseCase newInstance(DocumentRepository documentRepository) {
    return new PostPasswordEnrollUseCase(documentRepository);
  }
}
