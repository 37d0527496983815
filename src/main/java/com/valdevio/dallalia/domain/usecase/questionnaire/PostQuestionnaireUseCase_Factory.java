package com.valdevio.dallalia.domain.usecase.questionnaire;

import provider.Provider2;

import factory.Factory;

import questionnaire.QuestionnaireRepository;

/**
 * The constructor accepts any Provider2 and checks nothing. A wrong or null provider surfaces only
 * when get() is called.
 */
public final class PostQuestionnaireUseCase_Factory implements Factory {
  private final Provider2 questionnaireRepositoryProvider;

  public PostQuestionnaireUseCase_Factory(
      Provider2 questionnaireRepositoryProvider) {
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public PostQuestionnaireUseCase get() {
    // Yields a new PostQuestionnaireUseCase per call, wired with whatever the provider returns.
    return newInstance((QuestionnaireRepository) questionnaireRepositoryProvider.get());
  }

  public static PostQuestionnaireUseCase_Factory create(
      Provider2 questionnaireRepositoryProvider) {
    return new PostQuestionnaireUseCase_Factory(questionnaireRepositoryProvider);
  }

  public static PostQuestionnaireUseCase newInstance(
      QuestionnaireRepository questionnaireRepository) {
    return new PostQuestionnaireUseCase(questionnaireRepository);
  }
}
