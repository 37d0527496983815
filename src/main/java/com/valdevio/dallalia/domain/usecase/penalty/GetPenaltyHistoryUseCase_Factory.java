/*
 * Supplies GetPenaltyHistoryUseCase instances for Dagger by holding a Provider of
 * PenaltyRepository. On every get(), it resolves the provider and passes the repository to
 * newInstance, which calls the use case constructor.
 */
package com.valdevio.dallalia.domain.usecase.penalty;

import javax.inject.Provider;

import dagger.internal.Factory;

import penalty.PenaltyRepository;

public final class GetPenaltyHistoryUseCase_Factory implements Factory<GetPenaltyHistoryUseCase> {
  /**
   * Stored unresolved; the PenaltyRepository is obtained only when get() runs, once per call.
   */
  private final Provider<PenaltyRepository> penaltyRepositoryProvider;

  public GetPenaltyHistoryUseCase_Factory(Provider<PenaltyRepository> penaltyRepositoryProvider) {
    this.penaltyRepositoryProvider = penaltyRepositoryProvider;
  }

  @Override
  public GetPenaltyHistoryUseCase get() {
    return newInstance(penaltyRepositoryProvider.get());
  }

  public static GetPenaltyHistoryUseCase_Factory create(
      Provider<PenaltyRepository> penaltyRepositoryProvider) {
    return new GetPenaltyHistoryUseCase_Factory(penaltyRepositoryProvider);
  }

  public static GetPenaltyHistoryUseCase newInstance(PenaltyRepository penaltyRepository) {
    return new GetPenaltyHistoryUseCase(penaltyRepository);
  }
}
