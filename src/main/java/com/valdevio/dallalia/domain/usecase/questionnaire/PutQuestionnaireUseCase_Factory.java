package com.valdevio.dallalia.domain.usecase.questionnaire;

import provider.Provider2;

import factory.Factory;

import questionnaire.QuestionnaireRepository;

/**
 * Holds one provider and resolves it again on every get().
 */
public final class PutQuestionnaireUseCase_Factory implements Factory {
  private final Provider2 questionnaireRepositoryProvider;

  public PutQuestionnaireUseCase_Factory(
      Provider2 questionnaireRepositoryProvider) {
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public PutQuestionnaireUseCase get() {
    // The cast requires a QuestionnaireRepository. A provider of another type throws
    // ClassCastException here.
    return newInstance((QuestionnaireRepository) questionnaireRepositoryProvider.get());
  }

  public static PutQuestionnaireUseCase_Factory create(
      Provider2 questionnaireRepositoryProvider) {
    return new PutQuestionnaireUseCase_Factory(questionnaireRepositoryProvider);
  }

  public static PutQuestionnaireUseCase newInstance(
      QuestionnaireRepository questionnaireRepository) {
    return new PutQuestionnaireUseCase(questionnaireRepository);
  }
}
