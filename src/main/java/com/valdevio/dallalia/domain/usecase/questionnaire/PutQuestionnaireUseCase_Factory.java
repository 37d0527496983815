/*
 * Builds PutQuestionnaireUseCase objects for dagger from one raw provider that must yield a
 * QuestionnaireRepository. The constructor and create store the provider unchecked. get() resolves
 * it, casts the value and delegates to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire;

import javax.inject.Provider;

import dagger.internal.Factory;

import questionnaire.QuestionnaireRepository;

public final class PutQuestionnaireUseCase_Factory implements Factory {
  private final Provider questionnaireRepositoryProvider;

  public PutQuestionnaireUseCase_Factory(
      Provider questionnaireRepositoryProvider) {
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public PutQuestionnaireUseCase get() {
    // A wrong provider is not detected until this line, which throws ClassCastException when the
    // value is not a QuestionnaireRepository.
    return newInstance((QuestionnaireRepository) questionnaireRepositoryProvider.get());
  }

  public static PutQuestionnaireUseCase_Factory create(
      Provider questionnaireRepositoryProvider) {
    return new PutQuestionnaireUseCase_Factory(questionnaireRepositoryProvider);
  }

  public static PutQuestionnaireUseCase newInstance(
      QuestionnaireRepository questionnaireRepository) {
    return new PutQuestionnaireUseCase(questionnaireRepository);
  }
}
