/*
 * Supplies GetQuestionnaireAvailable objects through dagger's Factory interface from one raw
 * provider that must yield a QuestionnaireRepository. The provider is stored as given and read
 * only inside get(), which casts the value and hands it to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire;

import javax.inject.Provider;

import dagger.internal.Factory;

import questionnaire.QuestionnaireRepository;

public final class GetQuestionnaireAvailable_Factory implements Factory {
  private final Provider questionnaireRepositoryProvider;

  public GetQuestionnaireAvailable_Factory(
      Provider questionnaireRepositoryProvider) {
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public GetQuestionnaireAvailable get() {
    // Runs on every call, so each get() returns a new use case. A value that is not a
    // QuestionnaireRepository fails here with ClassCastException.
    return newInstance((QuestionnaireRepository) questionnaireRepositoryProvider.get());
  }

  public static GetQuestionnaireAvailable_Factory create(
      Provider questionnaireRepositoryProvider) {
    return new GetQuestionnaireAvailable_Factory(questionnaireRepositoryProvider);
  }

  public static GetQuestionnaireAvailable newInstance(
      QuestionnaireRepository questionnaireRepository) {
    return new GetQuestionnaireAvailable(questionnaireRepository);
  }
}
