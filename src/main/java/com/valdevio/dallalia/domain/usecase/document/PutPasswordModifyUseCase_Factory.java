/*
 * Creates PutPasswordModifyUseCase objects from a DocumentRepository provider held in a final
 * field: get resolves the provider, and newInstance performs the construction.
 */
package com.valdevio.dallalia.domain.usecase.document;

import javax.inject.Provider;

import dagger.internal.Factory;

import documentstore.DocumentRepository;

public final class PutPasswordModifyUseCase_Factory implements Factory<PutPasswordModifyUseCase> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public PutPasswordModifyUseCase_Factory(
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  /**
   * The repository is fetched at call time, not in the constructor, so the provider is resolved
   * only when a use case is actually requested.
   */
  @Override
  public PutPasswordModifyUseCase get() {
    return newInstance(documentRepositoryProvider.get());
  }

  public static PutPasswordModifyUseCase_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new PutPasswordModifyUseCase_Factory(documentRepositoryProvider);
  }

  public static PutPasswordModifyUseCase newInstance(DocumentRepository documentRepository) {
    return new PutPasswordModifyUseCase(documentRepository);
  }
}
