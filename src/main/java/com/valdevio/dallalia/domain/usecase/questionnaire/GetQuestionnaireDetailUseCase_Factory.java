/*
 * Creates GetQuestionnaireDetailUseCase objects for dagger from one raw provider of
 * QuestionnaireRepository. create and the constructor just keep the provider. get() resolves it
 * and delegates to newInstance, which code holding a repository can call without any provider.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire;

import javax.inject.Provider;

import dagger.internal.Factory;

import questionnaire.QuestionnaireRepository;

public final class GetQuestionnaireDetailUseCase_Factory implements Factory {
  private final Provider questionnaireRepositoryProvider;

  public GetQuestionnaireDetailUseCase_Factory(
      Provider questionnaireRepositoryProvider) {
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public GetQuestionnaireDetailUseCase get() {
    // A null from the provider passes the cast and reaches the use case constructor unchanged.
    // Only a value of another type fails here.
    return newInstance((QuestionnaireRepository) questionnaireRepositoryProvider.get());
  }

  public static GetQuestionnaireDetailUseCase_Factory create(
      Provider questionnaireRepositoryProvider) {
    return new GetQuestionnaireDetailUseCase_Factory(questionnaireRepositoryProvider);
  }

  public static GetQuestionnaireDetailUseCase newInstance(
      QuestionnaireRepository questionnaireRepository) {
    return new GetQuestionnaireDetailUseCase(questionnaireRepository);
  }
}
