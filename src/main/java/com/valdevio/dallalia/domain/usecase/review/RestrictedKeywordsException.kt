package com.valdevio.dallalia.domain.usecase.review

/**
 * Holds the keywords the eligibility check rejected and sets no message.
 */
class RestrictedKeywordsException(val keywords: List<String>) : Exception()
