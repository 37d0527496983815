/*
 * Lists eight web page kinds, from infant examination to membership question.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class WebType { INFANT_EXAMINATION, NORMAL, AGREEMENT, PRE_QUESTIONNAIRE,EMERGENCY_QUESTIONNAIRE,DDOCDOC_EVENT,HEALTH_CHECKUP_QUESTIONNAIRE,MEMBERSHIP_QUESTION}
