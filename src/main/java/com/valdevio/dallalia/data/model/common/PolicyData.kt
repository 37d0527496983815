/*
 * Describes one policy with its text, version, flags and option list; every date field is kept as
 * a plain string.
 */
package com.valdevio.dallalia.data.model.common

data class PolicyData(
    val id: String,
    val updatedAt: String,
    val createdAt: String,
    val type: String,
    val noticeDate: String,
    val policyStarDate: String,
    val active: Boolean,
    val isRequired : Boolean,
    val summary: String,
    val title: String,
    val version: String,
    val content: String,
    val options: List<PolicyOptionData>
)
