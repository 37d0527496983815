package app.questionnaire.domain

/** The name QuestionnaireRepositoryImpl uses for questionnaire.QuestionnaireRepository (the one the use cases' factories name). */
typealias QuestionnaireRepository = questionnaire.QuestionnaireRepository
