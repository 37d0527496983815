/*
 * Produces GetQuestionnaireDetailWithAnswerUseCase objects for dagger, wrapping a raw provider
 * that must yield a QuestionnaireRepository. The factory keeps no instance of its own. Each get()
 * resolves the provider, casts the result and builds a new use case through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire;

import javax.inject.Provider;

import dagger.internal.Factory;

import questionnaire.QuestionnaireRepository;

public final class GetQuestionnaireDetailWithAnswerUseCase_Factory implements Factory {
  private final Provider questionnaireRepositoryProvider;

  public GetQuestionnaireDetailWithAnswerUseCase_Factory(
      Provider questionnaireRepositoryProvider) {
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public GetQuestionnaireDetailWithAnswerUseCase get() {
    // The repository is fetched from the provider on each call rather than once at construction,
    // so how often it is shared depends on the provider.
    return newInstance((QuestionnaireRepository) questionnaireRepositoryProvider.get());
  }

  public static GetQuestionnaireDetailWithAnswerUseCase_Factory create(
      Provider questionnaireRepositoryProvider) {
    return new GetQuestionnaireDetailWithAnswerUseCase_Factory(questionnaireRepositoryProvider);
  }

  /**
   * Takes the typed repository directly and bypasses the provider and its cast.
   */
  public static GetQuestionnaireDetailWithAnswerUseCase newInstance(
      QuestionnaireRepository questionnaireRepository) {
    return new GetQuestionnaireDetailWithAnswerUseCase(questionnaireRepository);
  }
}
