/*
 * Supplies GetSurveyListUseCase objects to Dagger: get() fetches a ContinuationRepository from the
 * stored provider and builds the use case through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.cdn;

import javax.inject.Provider;

import dagger.internal.Factory;

import continuation.call.ContinuationRepository;

public final class GetSurveyListUseCase_Factory implements Factory<GetSurveyListUseCase> {
  private final Provider<ContinuationRepository> cdnRepositoryProvider;

  public GetSurveyListUseCase_Factory(
      Provider<ContinuationRepository> cdnRepositoryProvider) {
    this.cdnRepositoryProvider = cdnRepositoryProvider;
  }

  @Override
  public GetSurveyListUseCase get() {
    return newInstance(cdnRepositoryProvider.get());
  }

  /**
   * Wraps the provider without reading it, so nothing is fetched until get() is first called on
   * the returned factory.
   */
  public static GetSurveyListUseCase_Factory create(
      Provider<ContinuationRepository> cdnRepositoryProvider) {
    return new GetSurveyListUseCase_Factory(cdnRepositoryProvider);
  }

  public static GetSurveyListUseCase newInstance(ContinuationRepository cdnRepository) {
    return new GetSurveyListUseCase(cdnRepository);
  }
}
