package com.valdevio.dallalia.presentation.enumeration

/**
 * The pre-questionnaire surveys: [title] is the survey's type in the CDN's questionnaire list,
 * [url] the page that shows it.
 */
enum class QuestionnaireSurveyType(val title: String, val url: String) {
    AFTER_SIGN_UP("AFTER_SIGN_UP", "https://landing.clinicapp.example/evt/survey.html?utm_source=clinicapp_aos"),
}
