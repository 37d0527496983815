/*
 * Builds GetPenaltyStateUseCase objects for Dagger by resolving a stored Provider of
 * PenaltyRepository inside get() and forwarding the repository to newInstance. Each get()
 * therefore constructs a new use case.
 */
package com.valdevio.dallalia.domain.usecase.penalty;

import javax.inject.Provider;

import dagger.internal.Factory;

import penalty.PenaltyRepository;

public final class GetPenaltyStateUseCase_Factory implements Factory<GetPenaltyStateUseCase> {
  private final Provider<PenaltyRepository> penaltyRepositoryProvider;

  public GetPenaltyStateUseCase_Factory(Provider<PenaltyRepository> penaltyRepositoryProvider) {
    this.penaltyRepositoryProvider = penaltyRepositoryProvider;
  }

  @Override
  public GetPenaltyStateUseCase get() {
    return newInstance(penaltyRepositoryProvider.get());
  }

  public static GetPenaltyStateUseCase_Factory create(
      Provider<PenaltyRepository> penaltyRepositoryProvider) {
    return new GetPenaltyStateUseCase_Factory(penaltyRepositoryProvider);
  }

  /**
   * Lets callers that already hold a PenaltyRepository build the use case without going through a
   * provider.
   */
  public static GetPenaltyStateUseCase newInstance(PenaltyRepository penaltyRepository) {
    return new GetPenaltyStateUseCase(penaltyRepository);
  }
}
