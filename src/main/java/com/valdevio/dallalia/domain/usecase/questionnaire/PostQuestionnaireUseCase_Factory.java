/*
 * Supplies PostQuestionnaireUseCase objects through dagger's Factory interface from a raw provider
 * of QuestionnaireRepository. get() resolves the provider, casts the result and builds through
 * newInstance. The repository is therefore requested again for every use case, not cached in the
 * factory.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire;

import javax.inject.Provider;

import dagger.internal.Factory;

import questionnaire.QuestionnaireRepository;

/**
 * The constructor accepts any Provider and checks nothing. A wrong or null provider surfaces only
 * when get() is called.
 */
public final class PostQuestionnaireUseCase_Factory implements Factory {
  private final Provider questionnaireRepositoryProvider;

  public PostQuestionnaireUseCase_Factory(
      Provider questionnaireRepositoryProvider) {
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public PostQuestionnaireUseCase get() {
    // Each call constructs a separate PostQuestionnaireUseCase. Nothing from earlier calls is
    // kept.
    return newInstance((QuestionnaireRepository) questionnaireRepositoryProvider.get());
  }

  public static PostQuestionnaireUseCase_Factory create(
      Provider questionnaireRepositoryProvider) {
    return new PostQuestionnaireUseCase_Factory(questionnaireRepositoryProvider);
  }

  /**
   * Shares its construction step with get(), so a change to the use case constructor needs only
   * this line updated.
   */
  public static PostQuestionnaireUseCase newInstance(
      QuestionnaireRepository questionnaireRepository) {
    return new PostQuestionnaireUseCase(questionnaireRepository);
  }
}
