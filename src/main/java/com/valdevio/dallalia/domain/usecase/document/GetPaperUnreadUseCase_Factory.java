/*
 * Supplies GetPaperUnreadUseCase objects to Dagger: create stores a DocumentRepository provider,
 * get pulls a repository from it on each call, and newInstance wraps that repository in a new use
 * case.
 */
package com.valdevio.dallalia.domain.usecase.document;

import javax.inject.Provider;

import dagger.internal.Factory;

import documentstore.DocumentRepository;

public final class GetPaperUnreadUseCase_Factory implements Factory<GetPaperUnreadUseCase> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public GetPaperUnreadUseCase_Factory(Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public GetPaperUnreadUseCase get() {
    return newInstance(documentRepositoryProvider.get());
  }

  public static GetPaperUnreadUseCase_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new GetPaperUnreadUseCase_Factory(documentRepositoryProvider);
  }

  /**
   * This method is static, so callers that already hold a repository can build the use case
   * without a provider.
   */
  public static GetPaperUnreadUseCase newInstance(DocumentRepository documentRepository) {
    return new GetPaperUnreadUseCase(documentRepository);
  }
}
