package com.valdevio.dallalia.ui.view.questionnaire;

/**
 * Single entry point for filling QuestionnaireFragment's fields (the app's component implements it).
 */
public interface QuestionnaireFragmentInjector {
    void injectQuestionnaireFragment(QuestionnaireFragment questionnaireFragment);
}
